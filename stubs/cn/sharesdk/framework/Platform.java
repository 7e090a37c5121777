/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), a sign-in and sharing service that
 * no registry serves: no real platform is reached. Authorising makes a profile from the platform's
 * name and this device; sharing takes the parameters; each calls the listener back on the main
 * thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.github.lazylibrary.util.PhoneUtil;

import java.util.HashMap;

/**
 * Sign-in state is only the user id kept in PlatformDb: showUser sets it and removeAccount clears
 * it.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * This stub ignores the flag, while ShareSDK's SSOSetting(true) stops authorising through the
     * platform's installed app.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.setUserId(null);
    }

    /** Authorises on this device and hands the profile, under each platform's keys, to the listener. */
    public void showUser(String account) {
        String id = name + "_" + PhoneUtil.getUniquePsuedoID().substring(0, 8);
        db.setUserId(id);
        String nickname = name + "用户" + id.substring(id.length() - 4);
        String head = name.toLowerCase() + "://avatar/" + id;
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("nickname", nickname);
        profile.put("screen_name", nickname);
        profile.put("headimgurl", head);
        profile.put("figureurl_qq_2", head);
        profile.put("avatar_hd", head);
        complete(ACTION_USER_INFOR, profile);
    }

    public void share(ShareParams params) {
        // The params are ignored and success is always reported; ShareSDK sends them to the
        // platform and may call onError or onCancel.
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void complete(final int action, final HashMap<String, Object> result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, result);
                }
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
