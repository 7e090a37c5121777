/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), which no registry
 * serves: a dialog with the component library's year, month and day wheels; 确定 hands the date
 * chosen to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.syvoto.components.pickerview.DatePickerView;

import java.util.Calendar;

public class TimePickerView extends Dialog {
    private final Calendar picked = Calendar.getInstance();

    public TimePickerView(Context context, final OnTimeSelectListener listener) {
        super(context);
        final DatePickerView picker = new DatePickerView(context);
        picked.clear();
        // If nothing is picked, 确定 gives 1 January 1900 here; the library starts at the current
        // date.
        picked.set(1900, Calendar.JANUARY, 1);
        picker.setOnDatePickedListener(new DatePickerView.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                picked.set(year, month - 1, day);
            }

            @Override
            public void hideDatePicker() {
                dismiss();
                listener.onTimeSelect(picked.getTime(), picker);
            }
        });
        setContentView(picker);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
