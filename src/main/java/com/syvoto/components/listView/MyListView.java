/*
 * Extends ListView so it measures its full content height and arbitrates touch events with its
 * parent. On a press it claims the gesture and records the finger's screen Y. While the finger
 * moves, it hands the gesture back to the parent when the list is at its top and the finger moves
 * down, or at its bottom and the finger moves up, by more than the touch slop.
 */
package com.syvoto.components.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class MyListView extends ListView {

    /**
     * Raw screen Y of the last ACTION_DOWN, used as the reference point for every later move in
     * the same gesture.
     */
    private float tPx;
    private float bPx;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the size in its low 30 bits, so shifting by 2 gives the largest size
        // that fits; with AT_MOST, ListView measures its children to get a height that shows every
        // item.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Example: with a slop of 24 px and a press at Y 500, a move to Y 530 exceeds the slop by
        // moving down, while a move to 480 stays within it.
        int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float downY = ev.getRawY();
                tPx = bPx = downY;
                // Claim the whole gesture on press, so the parent cannot take it before the list
                // has seen any movement.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getRawY();

                if (scrollToTop()) {
                    if (moveY - tPx > mTouchSlop) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // Returning false without calling super leaves this move unconsumed, so
                        // the parent, now allowed to intercept, scrolls instead.
                        return false;
                    } else if ((tPx - moveY) > mTouchSlop) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // On a list short enough that both checks hold, both directions can release the
                // parent in the same move.
                if (scrollToBottom()) {
                    if (bPx - moveY > mTouchSlop) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    } else if ((moveY - bPx) > mTouchSlop) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否滑到底部
     */
    public boolean scrollToBottom() {
        boolean scrollToBottom = false;
        int first = this.getFirstVisiblePosition();
        int last = this.getLastVisiblePosition();
        int count = this.getCount();
        // True when the attached children reach the final item, e.g. first 10, 5 children, count
        // 15; an empty list gives 0 + 0 == 0 and so also counts as at the bottom.
        scrollToBottom = (first + this.getChildCount() == count) ? true : false;
        return scrollToBottom;
    }

    /**
     * 是否滑到顶部
     */
    public boolean scrollToTop() {
        int first = this.getFirstVisiblePosition();
        int last = this.getLastVisiblePosition();
        int count = this.getCount();
        int childCount = this.getChildCount();
        // Checks only that the first item is attached, not its pixel offset, so a partly scrolled
        // first row still counts as the top.
        if (first == 0)
            return true;
        else
            return false;
    }
}
