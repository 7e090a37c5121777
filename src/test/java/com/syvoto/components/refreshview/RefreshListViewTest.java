/*
 * Checks the pull-down refresh and the pull-up load of RefreshListView on a list of 40 rows, with
 * both pull modes on. The listener counts each kind of pull. drag feeds a full gesture and runs
 * the main looper, so state changes and completion calls are seen right away. Each test then
 * follows the header or footer state through a pull and its completion.
 */
package com.syvoto.components.refreshview;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {
    private RefreshListView view;
    /**
     * Counts the calls to onPullDownToRefresh; a refresh still running must not add to it.
     */
    private int pulledDown;
    private int pulledUp;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new RefreshListView(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        view.getRefreshableView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        // Both pull modes are switched on before the listener is set and the view is shown.
        view.setPullLoadEnabled(true);
        view.setPullRefreshEnabled(true);
        view.setOnRefreshListener(new RefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(RefreshBase<ListView> refreshView) {
                pulledDown++;
            }

            @Override
            public void onPullUpToRefresh(RefreshBase<ListView> refreshView) {
                pulledUp++;
            }
        });
        activity.setContentView(view);
        // Runs the first layout, so the list has rows and the header and footer have sizes before
        // any drag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drag(float from, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        // Ten equal move steps make the pull grow gradually; from 20 to 400, each step moves 38
        // px.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, to, 0));
        // Runs what the release posted, such as the header's return to its resting height.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullingDownFarEnoughRefreshes() {
        // A 60 px pull falls short of the refresh threshold, so the header goes back to RESET with
        // no call.
        drag(20, 80);
        assertEquals(0, pulledDown);
        assertEquals(ILoadingLayout.State.RESET, view.headerLayout.getState());

        // A 380 px pull passes it, and the header stays REFRESHING until the refresh is reported
        // complete.
        drag(20, 400);
        assertEquals(1, pulledDown);
        assertEquals(ILoadingLayout.State.REFRESHING, view.headerLayout.getState());
        // no second refresh while one runs
        drag(20, 400);
        assertEquals(1, pulledDown);
        view.onPullDownRefreshComplete();
        assertEquals(ILoadingLayout.State.RESET, view.headerLayout.getState());
        // Once complete, the header collapses to zero height.
        assertEquals(0, view.headerLayout.getLayoutParams().height);
    }

    @Test
    public void draggingUpToTheEndLoadsMoreUntilAllIsLoaded() {
        // The list is at its first row, so an upward drag only scrolls and loads nothing.
        drag(300, 250);
        assertEquals(0, pulledUp);
        // Jumping to the last row puts the list at its end, where an upward drag starts loading.
        view.getRefreshableView().setSelection(39);
        shadowOf(Looper.getMainLooper()).idle();
        drag(300, 250);
        assertEquals(1, pulledUp);
        assertEquals("正在加载...", view.footerLayout.getHint().toString());

        // With no more data flagged before completion, the footer ends in NO_MORE_DATA and further
        // upward drags load nothing.
        view.setHasMoreData(false);
        view.onPullUpRefreshComplete();
        assertEquals(ILoadingLayout.State.NO_MORE_DATA, view.footerLayout.getState());
        assertEquals("已经全部加载完毕", view.footerLayout.getHint().toString());
        drag(300, 250);
        assertEquals(1, pulledUp);
    }
}
