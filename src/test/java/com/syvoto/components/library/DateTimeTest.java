/*
 * Checks that DateTime's add methods carry overflow into larger units and keep the day within the
 * month. It also checks getTimeDifference for each unit, and the string and timestamp parsing.
 */
package com.syvoto.components.library;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DateTimeTest {

    @Test
    public void addingCarriesIntoTheLargerUnits() {
        DateTime t = new DateTime(2020, 12, 31, 23, 59, 30);
        // 30 s + 45 s = 75 s, which carries one minute; 59 + 1 minutes carries one hour, and so on
        // up to a new year.
        t.addSecond(45);
        assertEquals("2021-01-01 00:00:15", t.toString());
        t.addMinute(-1);
        assertEquals("2020-12-31 23:59:15", t.toString());
        // 25 hours from 2020-12-31 23:59:15 is one day and one hour on: 2021-01-02 00:59:15.
        t.addHour(25);
        assertEquals("2021-01-02 00:59:15", t.toString());
        t.addDay(-2);
        assertEquals("2020-12-31", t.toShortDateString());
        assertEquals("星期四", t.getWeekNameOfDate());
    }

    @Test
    public void monthsAndYearsKeepTheDayInsideTheMonth() {
        DateTime t = new DateTime(2020, 1, 31);
        // January 31 has no match in February, so the day is cut to the month's last day, 29 in
        // 2020.
        t.addMonth(1);
        assertEquals("2020-02-29", t.toShortDateString());
        t.addYear(1);
        assertEquals("2021-02-28", t.toShortDateString());
        // The day stays 28: moving back 14 months from 2021-02-28 lands on 2019-12-28, with no
        // clamping needed.
        t.addMonth(-14);
        assertEquals("2019-12-28", t.toShortDateString());
        t.setMonth(3);
        assertEquals(3, t.getMonth());
        assertEquals("2019-03-28", t.toShortDateString());
    }

    @Test
    public void differences() {
        DateTime a = new DateTime(2020, 11, 20, 10, 0, 0);
        DateTime b = new DateTime(2021, 2, 21, 11, 1, 1);
        // From Nov 20 to Feb 21 is 10 + 31 + 31 + 21 = 93 days.
        assertEquals(93.0, DateTime.getTimeDifference(a, b, DateTime.TIME_DIFFERENCE_DATE), 0);
        // The clock times differ by 1:01:01, and each of the hour, minute and second units gives
        // 1, whichever argument comes first.
        assertEquals(1.0, DateTime.getTimeDifference(b, a, DateTime.TIME_DIFFERENCE_HOUR), 0);
        assertEquals(1.0, DateTime.getTimeDifference(a, b, DateTime.TIME_DIFFERENCE_MINUTE), 0);
        assertEquals(1.0, DateTime.getTimeDifference(a, b, DateTime.TIME_DIFFERENCE_SECOND), 0);
        assertEquals(3.0, DateTime.getTimeDifference(a, b, DateTime.TIME_DIFFERENCE_MONTH), 0);
        // From 2019-08 to 2021-02 is 18 months, and the year unit gives 18 / 12 = 1.5.
        assertEquals(18.0, DateTime.getTimeDifference(new DateTime(2019, 8, 1), b, DateTime.TIME_DIFFERENCE_MONTH), 0);
        assertEquals(1.5, DateTime.getTimeDifference(new DateTime(2019, 8, 1), b, DateTime.TIME_DIFFERENCE_YEAR), 0);
        // A unit code outside the constants gives 0.
        assertEquals(0.0, DateTime.getTimeDifference(a, b, 12345), 0);
    }

    @Test
    public void parsing() {
        assertEquals("1990-05-06", DateTime.conversion("1990-05-06 12:00:00"));
        // A date with slashes is not understood and gives an empty string.
        assertEquals("", DateTime.conversion("1990/05/06"));
        // A 10-digit value is read as seconds and a 13-digit one as milliseconds, so both give the
        // same moment.
        DateTime seconds = DateTime.parseToDateTime(1476410177L);
        DateTime millis = DateTime.parseToDateTime(1476410177000L);
        assertEquals(seconds.toString(), millis.toString());
        assertEquals(1476410177000L, seconds.getTimestamp());
        assertEquals("2016-10-14 09:56", DateTime.parseString("2016-10-14 09:56", "yyyy-MM-dd HH:mm").format("yyyy-MM-dd HH:mm"));
    }
}
