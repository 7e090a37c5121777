/*
 * Two-button confirmation dialog with a caption and a content line. The constructor inflates the
 * layout, looks up the views once and stores them in fields that the fluent setters update later;
 * each button dismisses the dialog and then notifies the optional listener. show() centres the
 * window, stretches it to the display width and limits an explicit height before displaying it.
 */
package com.velvodor.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvodor.R;

public class ConfirmDialog extends Dialog {

    /**
     * The button view on the dialog view
     */
    private TextView btnPositive, btnNegative;
    /**
     * The content view on the dialog view
     */
    private TextView tvCaption, tvContent;

    /**
     * Caption and content passed here are set as plain text, whereas the setters below parse their
     * argument as HTML, so markup only takes effect through the setters.
     */
    public ConfirmDialog(Context context, String caption, String content,
                         final ConfirmDialogListener confirmDialogListener) {
        super(context, R.style.cp_dialogNoTitle);
        super.setContentView(R.layout.dialog_confirm_dialog);
        // Ensure the button view
        btnPositive = (TextView) findViewById(R.id.button1);
        btnNegative = (TextView) findViewById(R.id.button2);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before the callback, and with a null listener the button only
                // closes the dialog.
                dismiss();
                if (confirmDialogListener != null) {
                    confirmDialogListener.onPositive();
                }
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmDialogListener != null) {
                    confirmDialogListener.onNegative();
                }
            }
        });
        tvCaption = (TextView) findViewById(R.id.message);
        tvContent = (TextView) findViewById(R.id.message_two);
        // Set caption & content text
        tvCaption.setText(caption);
        tvContent.setText(content);

    }

    /**
     * Starts with an empty caption and content, which setCaption and setContent can replace before
     * show().
     */
    public ConfirmDialog(Context context,
                         final ConfirmDialogListener confirmDialogListener) {
        this(context, "", "", confirmDialogListener);
    }

    /**
     * Set whether the dialog can be cancelled
     */
    public ConfirmDialog setCancelAble(boolean cancelAble) {
        this.setCancelable(cancelAble);
        return this;
    }

    /**
     * Set the text on positive button view
     */
    public ConfirmDialog setPositiveText(String positiveText) {
        // The field is null only if the layout lacks the view id; the method returns this in every
        // case, so calls can be chained.
        if (btnPositive != null) {
            btnPositive.setText(Html.fromHtml(positiveText));
        }
        return this;
    }

    /**
     * Set the text on negative button view
     */
    public ConfirmDialog setNegativeText(String negativeText) {
        if (btnNegative != null) {
            btnNegative.setText(Html.fromHtml(negativeText));
        }
        return this;
    }

    /**
     * Set the dialog caption
     */
    public ConfirmDialog setCaption(String caption) {
        if (tvCaption != null) {
            tvCaption.setText(Html.fromHtml(caption));
        }
        return this;
    }

    /**
     * Set the content of the dialog
     */
    public ConfirmDialog setContent(String content) {
        if (tvContent != null) {
            tvContent.setText(Html.fromHtml(content));
        }
        return this;
    }

    @Override
    public void show() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.cp_dialogWindowAnim);
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The width becomes the full display width, and the gravity set above centres the window.
        p.width = (d.getWidth() * 1);
        // Cap the height at 0.9 of the screen width
        if (p.height > d.getWidth() * 0.9) {
            p.height = (int) (d.getWidth() * 0.9);
        }
        window.setAttributes(p);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Each confirm dialog class declares its own listener interface, so an implementation of this
     * one cannot be passed to the other dialogs.
     */
    public interface ConfirmDialogListener {
        /**
         * Click positive button
         */
        public void onPositive();

        /**
         * Click negative button
         */
        public void onNegative();
    }
}
