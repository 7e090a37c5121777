/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout), which no registry serves
 * for this support-library code: a strip of equal tabs over a ViewPager, titled by the pager's
 * adapter, the selected one in red, each with a dot that can be shown, moved and hidden.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Builds one equal-width tab for each adapter page, each holding a title and a hidden red dot, and
 * a page listener keeps currentTab in step with the pager. A click on the tab already selected
 * reports a reselect. Unlike the library's scrolling strip, this stub draws no indicator and
 * ignores the tl_ layout attributes.
 */
public class SlidingTabLayout extends LinearLayout {
    private ViewPager viewPager;
    private int currentTab;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabs();
            }
        });
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    private void addTab(final int position, CharSequence title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setTextSize(16);
        text.setPadding(0, dp(10), 0, dp(10));
        tab.addView(text);
        View dot = new View(getContext());
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(Color.RED);
        dot.setBackground(oval);
        dot.setVisibility(GONE);
        LayoutParams dotParams = new LayoutParams(dp(8), dp(8));
        dotParams.gravity = Gravity.TOP;
        tab.addView(dot, dotParams);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != currentTab) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = (TextView) ((LinearLayout) getChildAt(i)).getChildAt(0);
            boolean selected = i == currentTab;
            // Colours and weight are fixed here, whereas the library takes the selected and
            // unselected text colours and the bold setting from attributes.
            text.setTextColor(selected ? Color.parseColor("#E53935") : Color.parseColor("#666666"));
            text.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        viewPager.setCurrentItem(position);
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private View dot(int position) {
        return position < getChildCount() ? ((LinearLayout) getChildAt(position)).getChildAt(1) : null;
    }

    public void showDot(int position) {
        View dot = dot(position);
        if (dot != null) {
            dot.setVisibility(VISIBLE);
        }
    }

    public void hideMsg(int position) {
        View dot = dot(position);
        if (dot != null) {
            dot.setVisibility(GONE);
        }
    }

    /** Places the dot leftPadding dp right of the title and bottomPadding dp above its top. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        View dot = dot(position);
        if (dot != null) {
            LayoutParams params = (LayoutParams) dot.getLayoutParams();
            params.leftMargin = dp(leftPadding);
            params.bottomMargin = dp(bottomPadding);
            dot.setLayoutParams(params);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
