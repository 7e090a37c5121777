/*
 * Builds both children in code rather than from layout XML: a back label at the top left whose tap
 * finishes the hosting Activity, and a title label centered in the bar. Callers set the title text
 * through setTitleText.
 */
package com.velvodor.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of the inner screens: a back button that closes the screen, and the title.
 */
public class TitleView extends RelativeLayout {
    private final TextView tvTitle;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // 12 dp in pixels: at density 2.0 this is 24, used on every side of the back label and
        // above and below the title.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView back = new TextView(context);
        back.setText("〈 返回");
        back.setTextColor(Color.parseColor("#333333"));
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context is a wrapper rather than the Activity itself, the tap does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        // The size is in sp, the unit setTextSize uses by default.
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, padding, 0, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered on the whole bar rather than on the space beside the back label.
        params.addRule(CENTER_IN_PARENT);
        addView(tvTitle, params);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }
}
