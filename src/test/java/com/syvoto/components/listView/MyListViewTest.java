/*
 * Checks how MyListView shares vertical drags with a parent that can scroll. The parent overrides
 * requestDisallowInterceptTouchEvent and records in parentMayIntercept whether the list last
 * allowed it to intercept. drag sends a down and a move and returns whether the list consumed the
 * move. A downward drag at the top of the list must go to the parent, and an upward drag must keep
 * the gesture in the list.
 */
package com.syvoto.components.listView;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyListViewTest {
    /**
     * Stays null until the list makes its first request to the parent.
     */
    private Boolean parentMayIntercept;

    private boolean drag(MyListView list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        // The return value is the list's answer to the move event alone; false means the list left
        // it unconsumed.
        return list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
    }

    @Test
    public void atItsTopHandsOnlyADownwardDragToTheParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                parentMayIntercept = !disallow;
            }
        };
        MyListView list = new MyListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15")));
        parent.addView(list);
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        // the list shows its first rows only, as inside a scrolling parent
        list.layout(0, 0, list.getWidth(), 100);

        // a downward drag at the top goes to the parent
        assertFalse(drag(list, 20, 80));
        assertTrue(parentMayIntercept);
        // an upward drag scrolls the list
        drag(list, 80, 20);
        assertFalse(parentMayIntercept);
    }
}
