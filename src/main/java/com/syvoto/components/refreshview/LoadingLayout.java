/*
 * Shows a spinner and two texts, used as the header or the footer of RefreshBase. setState shows
 * the spinner only while refreshing and picks the hint from the state and from whether this is the
 * header. The label with the last update time stays hidden until a label is set.
 */
package com.syvoto.components.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header or the footer of a RefreshBase: a spinner while refreshing, a hint that follows the
 * state, and on the header the time of the last update.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final boolean header;
    private final ProgressBar progressBar;
    private final TextView hintView;
    private final TextView labelView;
    private State state = State.NONE;

    public LoadingLayout(Context context, boolean header) {
        super(context);
        this.header = header;
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        int size = dp(20);
        addView(progressBar, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        hintView = new TextView(context);
        hintView.setTextColor(Color.GRAY);
        texts.addView(hintView);
        labelView = new TextView(context);
        labelView.setTextColor(Color.GRAY);
        labelView.setTextSize(12);
        labelView.setVisibility(GONE);
        texts.addView(labelView);
        // The text column is getContentSize high, 60dp. RefreshBase uses the same size as the pull
        // needed to arm a refresh and as the header height held while refreshing.
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, getContentSize()));
        // Starting in RESET sets the idle hint and hides the spinner before the first draw.
        setState(State.RESET);
    }

    @Override
    public void setState(State state) {
        this.state = state;
        progressBar.setVisibility(state == State.REFRESHING ? VISIBLE : GONE);
        hintView.setText(hint(state));
    }

    private String hint(State state) {
        switch (state) {
            case RELEASE_TO_REFRESH:
                return header ? "松开立即刷新" : "松开加载更多";
            case REFRESHING:
                return header ? "正在刷新..." : "正在加载...";
            case NO_MORE_DATA:
                return "已经全部加载完毕";
            default:
                return header ? "下拉可以刷新" : "上拉加载更多";
        }
    }

    @Override
    public State getState() {
        return state;
    }

    /** The hint fades in as the pull nears the distance that refreshes. */
    @Override
    public void onPull(float scale) {
        // scale is the pulled height over the content size. Alpha starts at 0.3 and is full from
        // 0.7 up: a 21dp pull of 60dp gives 0.35 + 0.3 = 0.65.
        setAlpha(Math.min(1f, 0.3f + scale));
    }

    @Override
    public int getContentSize() {
        return dp(60);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        labelView.setText("最后更新：" + label);
        // A null or empty label hides the row.
        labelView.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getHint() {
        return hintView.getText();
    }

    private int dp(int value) {
        // dp values are rounded to the nearest pixel: 60dp at density 1.33 is 79.8, plus 0.5
        // truncates to 80.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
