/*
 * Builds a centered dialog whose window width is a fixed share of the screen, leaving the height
 * to the content.
 */
package com.velvodor.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.velvodor.R;

/**
 * A dialog in the middle of the screen around the given view.
 */
public class CenterDialogView extends Dialog {

    public CenterDialogView(Context context, View view, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context, R.style.cp_dialogNoTitle);
        setContentView(view);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Cut to an int, so a 1080-pixel screen gives 864. A subclass can replace these params
        // after this constructor returns.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(params);
    }
}
