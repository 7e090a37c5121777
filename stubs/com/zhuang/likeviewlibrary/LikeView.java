/*
 * Stand-in for likeviewlibrary's LikeView (com.zhuang.likeviewlibrary), which no registry serves:
 * a like button with its count; a tap toggles the like, moves the count by one and tells the
 * listener whether it was a cancel.
 */
package com.zhuang.likeviewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class LikeView extends TextView {

    public interface OnLikeListeners {
        void like(boolean isCancel);
    }

    private int likeCount;
    private boolean hasLike;
    private OnLikeListeners listener;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        show();
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        show();
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
        show();
    }

    public void setOnLikeListeners(OnLikeListeners listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        boolean cancel = hasLike;
        hasLike = !hasLike;
        likeCount += cancel ? -1 : 1;
        show();
        if (listener != null) {
            listener.like(cancel);
        }
        return true;
    }

    private void show() {
        setText((hasLike ? "♥ " : "♡ ") + likeCount);
        setTextColor(hasLike ? Color.parseColor("#FF5722") : Color.GRAY);
    }
}
