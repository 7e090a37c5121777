package com.velvodor.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * The one spinner shown while a request runs: build() gives it, setContext names the screen it
 * shows over, hide() takes it away.
 */
public class HodingView {
    /**
     * One spinner serves every screen, so setContext must come before each show.
     */
    private static final HodingView instance = new HodingView();
    private Context context;
    private Dialog dialog;

    public static HodingView build() {
        return instance;
    }

    public HodingView setContext(Context context) {
        this.context = context;
        return this;
    }

    public void show() {
        // A show while the spinner is up does nothing and keeps the first dialog.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // A finishing activity cannot show a new dialog, so nothing is shown over it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the screen it was shown over is already gone
            }
        }
        // The dialog is dropped even if it was not showing, so the next show builds a new one on
        // the current context.
        dialog = null;
    }
}
