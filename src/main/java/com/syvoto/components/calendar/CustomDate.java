/*
 * Holds a calendar day as plain public year, month and day numbers. The no-argument constructor
 * reads the current date from the default Calendar, and toString joins the three numbers with
 * Chinese date suffixes.
 */
package com.syvoto.components.calendar;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A day of the calendar; month runs 1 to 12.
 */
public class CustomDate implements Serializable {
    public int year;
    public int month;
    public int day;

    /** Today. */
    public CustomDate() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 keeps month in the 1 to 12 range: January is
        // read as 0 and stored as 1.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String toString() {
        return year + "年" + month + "月" + day + "日";
    }
}
