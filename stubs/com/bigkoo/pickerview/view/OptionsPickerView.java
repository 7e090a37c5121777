/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), which no
 * registry serves: a dialog with three linked wheels (the component library's LoopView), the
 * second listing the options under the first, the third those under both; 确定 hands the three
 * positions to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.syvoto.components.pickerview.LoopScrollListener;
import com.syvoto.components.pickerview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the three wheels in a plain Dialog. Scrolling one wheel zeroes the positions below it and
 * refills them through fill(). 确定 dismisses the dialog before calling the listener. Unlike the
 * library's view, all three wheels are always shown, even when they are empty.
 */
public class OptionsPickerView extends Dialog {
    private final LoopView[] wheels = new LoopView[3];
    private final int[] picked = new int[3];
    private List<String> options1;
    private List<List<String>> options2;
    private List<List<List<String>>> options3;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView sure = new TextView(context);
        sure.setText("确定");
        sure.setPadding(40, 30, 40, 30);
        sure.setGravity(Gravity.END);
        root.addView(sure);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i] = new LoopView(context, null);
            wheels[i].setLoopListener(new LoopScrollListener() {
                @Override
                public void onItemSelect(int item) {
                    picked[level] = item;
                    for (int below = level + 1; below < 3; below++) {
                        picked[below] = 0;
                    }
                    fill();
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onOptionsSelect(picked[0], picked[1], picked[2], sure);
            }
        });
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Both lower lists must be non-null here, because fill() calls size() on them; the library's
     * view accepts null and hides those wheels.
     */
    @SuppressWarnings("unchecked")
    public void setPicker(List options1, List options2, List options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill();
    }

    private void fill() {
        wheels[0].setDataList(new ArrayList<>(options1));
        wheels[0].setInitPosition(picked[0]);
        List<String> second = picked[0] < options2.size() ? options2.get(picked[0]) : new ArrayList<String>();
        wheels[1].setDataList(new ArrayList<>(second));
        wheels[1].setInitPosition(picked[1]);
        List<List<String>> thirds = picked[0] < options3.size() ? options3.get(picked[0]) : new ArrayList<List<String>>();
        wheels[2].setDataList(new ArrayList<>(picked[1] < thirds.size() ? thirds.get(picked[1]) : new ArrayList<String>()));
        wheels[2].setInitPosition(picked[2]);
    }
}
