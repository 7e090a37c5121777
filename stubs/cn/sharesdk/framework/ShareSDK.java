/*
 * Stand-in for ShareSDK (cn.sharesdk.framework), which no registry serves: one Platform per
 * name, kept for the life of the process.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /** The stand-in keeps no cookies, so there is nothing to remove. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
