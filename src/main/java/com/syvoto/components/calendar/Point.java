package com.syvoto.components.calendar;

/**
 * A cell's place in the month grid: column x (0 Sunday .. 6 Saturday), row y (0 .. 5).
 */
public class Point {
    public final int x;
    public final int y;

    /**
     * Not checked against the grid's bounds.
     */
    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
