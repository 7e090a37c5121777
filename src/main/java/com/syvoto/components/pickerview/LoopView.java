/*
 * Draws a looping column of texts and turns touch drags into a new selected index. setDataList
 * supplies the texts and setInitPosition the middle one. While dragging, a pixel offset moves the
 * drawn rows. On release, the drag distance is rounded to whole items, selectedItem moves by that
 * many, and the listener gets the new index. The index helper wraps any integer into the list, so
 * the wheel has no ends.
 */
package com.syvoto.components.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts that loops: dragging turns it by whole items, and when it stops the item in
 * the middle is chosen and reported to the LoopScrollListener by its index.
 */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> dataList = new ArrayList<>();
    private int selectedItem;
    private float offset;
    private float downY;
    private LoopScrollListener listener;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Each row is twice the text size high, and measuring, drawing and the drag rounding all use
     * this one step.
     */
    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    public void setLoopListener(LoopScrollListener listener) {
        this.listener = listener;
    }

    public void setDataList(ArrayList<String> dataList) {
        this.dataList = dataList;
        invalidate();
    }

    /** Shows the item at this index in the middle; an index past the end shows the last one. */
    public void setInitPosition(int position) {
        // The index is clamped to 0..size-1: with 5 items, 9 gives 4 and -2 gives 0. An empty list
        // gives 0, so this must be called after setDataList.
        selectedItem = dataList.isEmpty() ? 0 : Math.max(0, Math.min(position, dataList.size() - 1));
        invalidate();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private int index(int i) {
        int size = dataList.size();
        // Java's % keeps the sign of the dividend, so adding size and taking % again wraps
        // negatives: with size 5, -1 gives 4 and 7 gives 2. The callers return early on an empty
        // list, so size is never 0 here.
        return ((i % size) + size) % size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (itemHeight() * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList.isEmpty()) {
            return;
        }
        float center = getHeight() / 2f;
        // shift counts the whole items the drag has passed. Taking it off both the index and the y
        // keeps the text near its row while the labels change: offset 50 with item height 40 gives
        // shift 1, and each row is drawn 10 px low.
        int shift = Math.round(offset / itemHeight());
        // With 5 visible items, i runs from -3 to 3, so one extra row above and below is already
        // drawn as it slides in.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            float y = center + i * itemHeight() + offset - shift * itemHeight();
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(dataList.get(index(selectedItem - shift + i)), getWidth() / 2f,
                    y + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // The parent is stopped from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // dragging down brings earlier items to the middle
                selectedItem = index(selectedItem - Math.round((event.getY() - downY) / itemHeight()));
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelect(selectedItem);
                }
                return true;
            default:
                return false;
        }
    }
}
