/*
 * Checks that DatePickerView's year, month and day wheels combine into one date and report it
 * after each turn. The view is built from attributes that set the year range and the start date.
 * The listener stores each dateDesc in picked and sets hidden when the picker asks to be hidden.
 * turn drags a wheel by a given number of items.
 */
package com.syvoto.components.pickerview;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvoto.components.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatePickerViewTest {
    private String picked;
    private boolean hidden;

    /** Drags a wheel by whole items: a positive count turns later items into the middle. */
    public static void turn(View wheel, int items) {
        // One item is 36 sp, converted to pixels by scaledDensity; at scaledDensity 2, turn(wheel,
        // 1) lifts the finger 72 px above the middle.
        float step = 36 * wheel.getResources().getDisplayMetrics().scaledDensity;
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A move halfway before the up gives the wheel a real drag rather than a tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y - items * step / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y - items * step, 0));
    }

    @Test
    public void handsBackTheDateChosenOnItsWheels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Years run from 2000 to 2030, starting on 2020-01-31.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.minYear, "2000")
                .addAttribute(R.attr.maxYear, "2030")
                .addAttribute(R.attr.currentDate, "2020-01-31")
                .build();
        DatePickerView picker = new DatePickerView(activity, attrs);
        picker.setOnDatePickedListener(new DatePickerView.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                picked = dateDesc;
            }

            @Override
            public void hideDatePicker() {
                hidden = true;
            }
        });
        activity.setContentView(picker);
        shadowOf(Looper.getMainLooper()).idle();

        turn(picker.findViewById(R.id.picker_month), 1);
        // January 31 does not exist in February: the day becomes February's last, in a leap year
        assertEquals("2020-02-29", picked);
        turn(picker.findViewById(R.id.picker_year), 1);
        // 2021 is not a leap year, so February 29 becomes February 28.
        assertEquals("2021-02-28", picked);
        // Three items back from day 28 is day 25.
        turn(picker.findViewById(R.id.picker_day), -3);
        assertEquals("2021-02-25", picked);
        // the month wheel loops: from February two back is December
        turn(picker.findViewById(R.id.picker_month), -2);
        assertEquals("2021-12-25", picked);

        // The confirm button makes the picker call hideDatePicker.
        picker.findViewById(R.id.sure).performClick();
        assertTrue(hidden);
    }
}
