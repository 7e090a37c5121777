/*
 * Checks the wording friendly_time gives for a moment some milliseconds before now. ago subtracts
 * the offset from the current clock and passes the application context. The cases sit on either
 * side of each boundary: minutes, hours, yesterday, the day before, days, months and years.
 */
package com.syvoto.components.library;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DateAndTimeHeplerTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private String ago(long millis) {
        Context context = RuntimeEnvironment.getApplication();
        return DateAndTimeHepler.friendly_time(context, System.currentTimeMillis() - millis);
    }

    @Test
    public void relativeTimes() {
        assertEquals("1分钟前", ago(10 * 1000));
        assertEquals("5分钟前", ago(5 * MINUTE + 1000));
        assertEquals("59分钟前", ago(HOUR - 1000));
        assertEquals("1小时前", ago(HOUR));
        assertEquals("23小时前", ago(DAY - MINUTE));
        long yesterday = System.currentTimeMillis() - DAY - HOUR;
        // The expected time is formatted from its own instant, so it matches only when both clock
        // reads fall within the same minute.
        assertEquals("昨天 " + new SimpleDateFormat("HH:mm").format(new Date(yesterday)), ago(DAY + HOUR));
        // Only the three-character prefix is compared, because a clock time follows it.
        assertEquals("前天 ", ago(2 * DAY + HOUR).substring(0, 3));
        assertEquals("3天前", ago(3 * DAY));
        assertEquals("29天前", ago(29 * DAY + HOUR));
        // Months start at 30 days and years at 360, so 359 days still reads as 11 months.
        assertEquals("1个月前", ago(30 * DAY));
        assertEquals("11个月前", ago(359 * DAY));
        assertEquals("1年前", ago(360 * DAY));
        assertEquals("2年前", ago(800 * DAY));
    }
}
