/*
 * Puts the footer layout inside the ListView as its last, non-selectable row. It tells RefreshBase
 * from the list's scroll position when a pull down or a load more may start.
 */
package com.syvoto.components.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The pull-to-refresh ListView: the footer that loads more is the list's last row.
 */
public class RefreshListView extends RefreshBase<ListView> {

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        FrameLayout footer = new FrameLayout(context);
        footer.addView(footerLayout);
        // Passing false for isSelectable keeps the footer row from being selected like an item.
        listView.addFooterView(footer, null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || mRefreshableView.getChildCount() == 0) {
            // No adapter or no rows counts as being at the top, so an empty list can still be
            // pulled to refresh.
            return true;
        }
        View first = mRefreshableView.getChildAt(0);
        return mRefreshableView.getFirstVisiblePosition() == 0 && first.getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        // getAdapter's count includes the footer row. With 10 data rows it is 11, items is 10, and
        // loading is ready once position 9 is visible.
        int items = adapter == null ? 0 : adapter.getCount() - mRefreshableView.getFooterViewsCount();
        return items > mRefreshableView.getHeaderViewsCount()
                && mRefreshableView.getLastVisiblePosition() >= items - 1;
    }
}
