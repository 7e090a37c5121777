/*
 * Process-wide static holder for the current calendar cell, initially null.
 */
package com.syvoto.components.calendar;

public class CalendarSelector {
    // 当前单元格
    public static CalendarCard.Cell mCurrentCell = null;
}
