package com.velvodor.custom;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

/**
 * Lets the pull-to-refresh start only while the app bar is fully expanded and the list is at its
 * top, so that pulling down first opens the header.
 */
public class SwipyAppBarScrollListener extends RecyclerView.OnScrollListener implements AppBarLayout.OnOffsetChangedListener {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    /**
     * Refresh stays as it was set until the first callback.
     */
    private boolean expanded = true;

    public SwipyAppBarScrollListener(AppBarLayout appBar, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        // Registers itself on the app bar only; add it to the RecyclerView as a scroll listener
        // too, or onScrolled never runs.
        appBar.addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        expanded = offset == 0;
        update();
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        update();
    }

    private void update() {
        // canScrollVertically(-1) is false only at the list's top.
        refreshLayout.setEnabled(expanded && !recyclerView.canScrollVertically(-1));
    }
}
