/*
 * Stacks a zero-height header, the view made by the subclass, which takes the remaining space, and
 * a footer that the subclass places. onInterceptTouchEvent takes a gesture from the child once it
 * moves down past the touch slop while the child is at its top. onTouchEvent then resizes the
 * header and sets its state. Letting go past the content size starts a refresh that lasts until
 * onPullDownRefreshComplete. Separately, dispatchTouchEvent watches every gesture for an upward
 * swipe that ends at the bottom; that puts the footer in REFRESHING until onPullUpRefreshComplete.
 */
package com.syvoto.components.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull to refresh around a view T: pulling down at the top past the header's size and letting go
 * refreshes; an upward drag that ends at the bottom loads more, until setHasMoreData(false) shows
 * that all is loaded. The listener hears both; the owner ends each with its Complete call.
 */
public abstract class RefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(RefreshBase<V> refreshView);

        void onPullUpToRefresh(RefreshBase<V> refreshView);
    }

    /** How much of a finger's travel moves the header. */
    private static final float OFFSET_RADIO = 2.5f;

    protected final LoadingLayout headerLayout;
    protected final LoadingLayout footerLayout;
    T mRefreshableView;
    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean hasMoreData = true;
    private final int touchSlop;
    private float lastY;
    private float downY;
    private boolean pulling;

    public RefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        footerLayout.setVisibility(GONE);
        // The header starts at height 0, so it is hidden. Later only this height changes, and the
        // child's weight of 1 gives it all the space left over.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // This call runs inside the superclass constructor, before any subclass field
        // initialisers. footerLayout already exists because it is made a few lines above.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Makes the wrapped view; footerLayout is there to be placed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
        footerLayout.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        footerLayout.setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerLayout.setLastUpdatedLabel(label);
    }

    public boolean isPullRefreshing() {
        return headerLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    public void onPullDownRefreshComplete() {
        headerLayout.setState(ILoadingLayout.State.RESET);
        setHeaderHeight(0);
    }

    public void onPullUpRefreshComplete() {
        footerLayout.setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) headerLayout.getLayoutParams();
        // A negative height, from dragging back above the start point, is clamped to 0.
        params.height = Math.max(0, height);
        headerLayout.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh runs, or when pull refresh is off, no gesture is taken from the child,
        // so the header cannot be dragged.
        if (!pullRefreshEnabled || isPullRefreshing()) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            pulling = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !pulling) {
            float dy = ev.getY() - lastY;
            // pulling becomes true only on a downward move past the slop with the child at its
            // top. lastY is reset there, so the header grows from that point and not from the
            // DOWN.
            pulling = dy > touchSlop && isReadyForPullDown();
            if (pulling) {
                lastY = ev.getY();
            }
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullRefreshEnabled || isPullRefreshing()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // This DOWN reaches this view only when no child took it, and the gesture is
                // claimed only if the child is at its top.
                return isReadyForPullDown();
            case MotionEvent.ACTION_MOVE:
                // The height is read back from the layout params and grows by the move since the
                // last event divided by 2.5, so a 100 px move adds 40 px.
                int height = headerLayout.getLayoutParams().height + (int) ((ev.getY() - lastY) / OFFSET_RADIO);
                lastY = ev.getY();
                setHeaderHeight(height);
                int content = headerLayout.getContentSize();
                headerLayout.onPull(Math.max(0, height) / (float) content);
                // The header must exceed its content size: with 60dp content, a 150dp drag reaches
                // exactly 60, which is still PULL_TO_REFRESH.
                headerLayout.setState(height > content ? ILoadingLayout.State.RELEASE_TO_REFRESH
                        : ILoadingLayout.State.PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // An armed release holds the header at content height, in REFRESHING, and calls
                // the listener. Any other release snaps the header to 0 and resets its state.
                if (headerLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                    headerLayout.setState(ILoadingLayout.State.REFRESHING);
                    setHeaderHeight(headerLayout.getContentSize());
                    if (refreshListener != null) {
                        refreshListener.onPullDownToRefresh(this);
                    }
                } else {
                    onPullDownRefreshComplete();
                }
                return true;
            default:
                return false;
        }
    }

    /** Watches every gesture: one that drags upward and leaves the view at its end loads more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // The event is dispatched first, unchanged, so children and the pull-down logic see it
        // normally; the check below only looks at where the gesture ended.
        boolean handled = super.dispatchTouchEvent(ev);
        // A load needs all of these: an upward travel past the slop from DOWN to UP, the child at
        // its end, loading enabled, more data, no pull-down refresh, and no load already running.
        // So at most one load runs at a time.
        if (ev.getAction() == MotionEvent.ACTION_UP && downY - ev.getY() > touchSlop && isReadyForPullUp()
                && pullLoadEnabled && hasMoreData && !isPullRefreshing()
                && footerLayout.getState() != ILoadingLayout.State.REFRESHING) {
            footerLayout.setState(ILoadingLayout.State.REFRESHING);
            if (refreshListener != null) {
                refreshListener.onPullUpToRefresh(this);
            }
        }
        return handled;
    }
}
