/*
 * Reuses the whole CenterDialogView setup, then replaces the window size so a list has room.
 */
package com.velvodor.custom;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A CenterDialogView tall enough for a list (the replies of a comment).
 */
public class CenterDialogRVView extends CenterDialogView {

    public CenterDialogRVView(Context context, View view, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context, view, cancelable, cancelOnTouchOutside);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // On a 1080x1920 screen this gives 972 by 1536 pixels, replacing the parent's width of
        // 80%.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        params.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.8);
        getWindow().setAttributes(params);
    }
}
