/*
 * Wraps one float ValueAnimator: setValueAnimator builds it, the add methods hang callbacks on it,
 * and startAnimator runs it, so setValueAnimator must come first or the other calls meet a null
 * animator. A listener attaches only to the animator that is current when it is added.
 */
package com.velvodor.custom.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * A float animation with its listeners: setValueAnimator starts a fresh one, so listeners never
 * pile up from earlier runs.
 */
public class AnimUtil {
    private ValueAnimator animator;

    public interface UpdateListener {
        void progress(float progress);
    }

    public interface EndListener {
        void endUpdate(Animator animator);
    }

    public void setValueAnimator(float from, float to, long duration) {
        animator = ValueAnimator.ofFloat(from, to).setDuration(duration);
    }

    public void addUpdateListener(final UpdateListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast holds because the animator is built by ofFloat.
                listener.progress((Float) animation.getAnimatedValue());
            }
        });
    }

    public void addEndListner(final EndListener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so the listener fires then
                // too.
                listener.endUpdate(animation);
            }
        });
    }

    public void startAnimator() {
        animator.start();
    }
}
