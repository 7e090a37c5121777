package com.velvodor.utils.constant;

/**
 * Guards against repeated taps: each check answers true when the previous accepted call was
 * less than its interval ago.
 */
public class TimeConstants {
    private static long lastClick;
    /**
     * Separate timestamps, so the two checks don't block each other.
     */
    private static long lastClickSix;

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // A rejected call keeps the old timestamp: taps every 300 ms are accepted at 0, 600 and
        // 1200.
        if (now - lastClick < 500) {
            return true;
        }
        lastClick = now;
        return false;
    }

    public static synchronized boolean isFastDoubleClickSix() {
        long now = System.currentTimeMillis();
        if (now - lastClickSix < 600) {
            return true;
        }
        lastClickSix = now;
        return false;
    }
}
