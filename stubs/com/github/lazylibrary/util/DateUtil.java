/*
 * Stand-in for lazylibrary's DateUtil (com.github.lazylibrary.util), which no registry serves:
 * only the members that the app calls.
 */
package com.github.lazylibrary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String getNowTime() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /** Today, as yyyy-MM-dd. */
    public static String getCurDateStr() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /** A birthday as yyyy-MM-dd, or as yyyy年MM月dd日 when dash is false. */
    public static String getBirthday(long time, boolean dash) {
        return format(time, dash ? "yyyy-MM-dd" : "yyyy年MM月dd日");
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
