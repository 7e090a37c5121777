/*
 * The constructor sets the given view as content, applies both cancel options, pins the window to
 * the bottom with the animation style, and stretches it to the full screen width.
 */
package com.velvodor.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.velvodor.R;

/**
 * A dialog across the bottom of the screen around the given view (delete, unfollow, sex).
 */
public class ButtomDialogView extends Dialog {

    public ButtomDialogView(Context context, View view, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context, R.style.cp_dialogNoTitle);
        setContentView(view);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.cp_DialogWindowAnim);
        // The width change is applied only when the params are passed back through setAttributes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }
}
