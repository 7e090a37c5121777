package com.syvoto.components.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * A month as a grid of six weeks, Sunday first, with the days of the months around it greyed.
 * The calendars' cards show one month between them: a slide moves it by one month, the buttons by
 * year, to a month or a year, or back to today. Tapping a day of the month selects it
 * (CalendarSelector) and reports it.
 */
public class CalendarCard extends View {

    /**
     * Receives taps on days and changes of the shown month; all three calls come from the card
     * that made the change.
     */
    public interface OnCellClickListener {
        /**
         * Called only for a day of the shown month, after it has become CalendarSelector's current
         * cell.
         */
        void clickDate(CustomDate date, Point point);

        /** The month shown changed within the same year. */
        void changeDate(CustomDate date);

        /** A month is shown in a year not shown before. */
        void onInitCalendar(CustomDate date);
    }

    public static class Cell {
        public CustomDate date;
        public boolean inMonth;
        public Point point;

        Cell(CustomDate date, boolean inMonth, Point point) {
            this.date = date;
            this.inMonth = inMonth;
            this.point = point;
        }
    }

    /** The month that the cards show, shared by the cards of the calendar on screen. */
    private static CustomDate showDate;
    private final OnCellClickListener listener;
    /**
     * Six rows of seven always hold a month: at most six leading days plus 31 days is 37 cells,
     * fewer than 42.
     */
    private final Cell[][] rows = new Cell[6][7];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The year last reported to the listener. */
    private static int shownYear;

    public CalendarCard(Context context, OnCellClickListener listener) {
        super(context);
        this.listener = listener;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        CustomDate today = new CustomDate();
        // Every new card resets the shared month to the 1st of this month and forgets the reported
        // year, so its first update calls onInitCalendar.
        showDate = new CustomDate(today.year, today.month, 1);
        shownYear = 0;
        update();
    }

    public Cell[][] getCells() {
        return rows;
    }

    /**
     * Refills the grid from showDate, then reports onInitCalendar if the year differs from the
     * last one reported, otherwise changeDate.
     */
    private void update() {
        fill();
        invalidate();
        if (listener != null) {
            if (showDate.year != shownYear) {
                shownYear = showDate.year;
                listener.onInitCalendar(showDate);
            } else {
                listener.changeDate(showDate);
            }
        }
    }

    private void fill() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields, so only the date set next counts.
        c.clear();
        c.set(showDate.year, showDate.month - 1, 1);
        // Steps back to the Sunday on or before the 1st: a month starting on a Wednesday
        // (DAY_OF_WEEK 4, SUNDAY 1) goes back 3 days.
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                CustomDate date = new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                // Only the month number is compared; the months before and after always differ in
                // number, so the year need not be checked.
                rows[row][col] = new Cell(date, date.month == showDate.month, new Point(col, row));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private void show(int year, int month) {
        // Counts months from year 0 so a month of 0 or 13 carries into the year: year 2024, month
        // 0 gives 24287, that is year 2023, month 12.
        int months = year * 12 + month - 1;
        showDate = new CustomDate(Math.floorDiv(months, 12), Math.floorMod(months, 12) + 1, 1);
        update();
    }

    public void leftSlide() {
        show(showDate.year, showDate.month - 1);
    }

    public void rightSlide() {
        show(showDate.year, showDate.month + 1);
    }

    /** Moves by whole years: -1 a year back, 1 a year on. */
    public void setYear(int years) {
        show(showDate.year + years, showDate.month);
    }

    public void setCurrentYear(int year) {
        show(year, showDate.month);
    }

    public void setCurrentMonth(int month) {
        // Month should be 1 to 12; anything else carries into the year through show.
        show(showDate.year, month);
    }

    public void setToday() {
        CustomDate today = new CustomDate();
        show(today.year, today.month);
    }

    private boolean isToday(CustomDate date) {
        CustomDate today = new CustomDate();
        return date.year == today.year && date.month == today.month && date.day == today.day;
    }

    private boolean isSelected(CustomDate date) {
        Cell cell = CalendarSelector.mCurrentCell;
        return cell != null && cell.date.year == date.year && cell.date.month == date.month && cell.date.day == date.day;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 7f;
        float h = getHeight() / 6f;
        for (Cell[] row : rows) {
            for (Cell cell : row) {
                float cx = (cell.point.x + 0.5f) * w;
                float cy = (cell.point.y + 0.5f) * h;
                // Only a day of the shown month is ringed; the same date in the grey rows of
                // another month is not.
                if (cell.inMonth && isSelected(cell.date)) {
                    paint.setColor(Color.parseColor("#FF8A00"));
                    canvas.drawCircle(cx, cy, Math.min(w, h) * 0.4f, paint);
                    paint.setColor(Color.WHITE);
                } else if (!cell.inMonth) {
                    paint.setColor(Color.parseColor("#CCCCCC"));
                } else {
                    paint.setColor(isToday(cell.date) ? Color.parseColor("#FF8A00") : Color.parseColor("#333333"));
                }
                // drawText takes the baseline; a third of the text size below the centre sets the
                // digits roughly in the middle of the cell.
                canvas.drawText(String.valueOf(cell.date.day), cx, cy + paint.getTextSize() / 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taking ACTION_DOWN is what lets the ACTION_UP of the same gesture reach this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            // min keeps a touch on the right or bottom edge, where x equals the width, in the last
            // column or row.
            int col = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int row = Math.min(5, (int) (event.getY() / (getHeight() / 6f)));
            Cell cell = rows[row][col];
            if (cell.inMonth) {
                CalendarSelector.mCurrentCell = cell;
                invalidate();
                if (listener != null) {
                    listener.clickDate(cell.date, cell.point);
                }
            }
            return true;
        }
        return false;
    }
}
