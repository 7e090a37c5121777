/*
 * Confirmation dialog with two buttons, a main message and an optional second message, inflated
 * from its own login layout instead of the shared confirm layout. Both buttons close the dialog
 * before telling the optional listener which one was pressed. Text passed to the constructor is
 * plain, setter text is parsed as HTML, and each setter returns this for chaining; show() widens
 * the window to the display width and caps an explicit height.
 */
package com.velvodor.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvodor.R;

public class ConfirmDialogNePoLogin extends Dialog {

    /**
     * The button view on the dialog view
     */
    private TextView btnPositive, btnNegative;
    /**
     * The content view on the dialog view
     */
    private TextView tvCaption,tvContent;
    /**
     * Assigned once in the constructor; its visibility depends on whether the second text was
     * empty.
     */
    private final TextView tvContentTwo;

    public ConfirmDialogNePoLogin(Context context, String content, String contentTwo,
                                  final ConfirmDialogListener confirmDialogListener) {
        super(context, R.style.cp_dialogNoTitle);
        super.setContentView(R.layout.dialog_confirm_dialog_login);
        // Ensure the button view
        btnPositive = (TextView) findViewById(R.id.button1);
        btnNegative = (TextView) findViewById(R.id.button2);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested first and the listener runs afterwards; with no listener,
                // the button only closes the dialog.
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
        // Set content texts
        tvContent = (TextView) findViewById(R.id.message);
        // Set as plain text, so any markup appears literally; setContent is the way to apply HTML.
        tvContent.setText(content);
        tvContentTwo = (TextView) findViewById(R.id.message_two);
        // Null and "" both count as empty here and hide the view with GONE, so it takes no space;
        // a value such as "Tip" makes the view visible with that text.
        if (TextUtils.isEmpty(contentTwo)){
            tvContentTwo.setVisibility(View.GONE);
        }else {
            tvContentTwo.setVisibility(View.VISIBLE);
            tvContentTwo.setText(contentTwo);
        }

    }


    /**
     * Set whether the dialog can be cancelled
     */
    public ConfirmDialogNePoLogin setCancelAble(boolean cancelAble) {
        // Passes the flag to Dialog.setCancelable, which governs whether the back key can cancel
        // the dialog, and returns this for chaining.
        this.setCancelable(cancelAble);
        return this;
    }

    /**
     * Set the text on positive button view
     */
    public ConfirmDialogNePoLogin setPositiveText(String positiveText) {
        if (btnPositive != null) {
            btnPositive.setText(Html.fromHtml(positiveText));
        }
        return this;
    }

    /**
     * Set the text on negative button view
     */
    public ConfirmDialogNePoLogin setNegativeText(String negativeText) {
        if (btnNegative != null) {
            btnNegative.setText(Html.fromHtml(negativeText));
        }
        return this;
    }

    /**
     * Set the dialog caption
     */
    public ConfirmDialogNePoLogin setCaption(String caption) {
        if (tvCaption != null) {
            tvCaption.setText(Html.fromHtml(caption));
        }
        return this;
    }

    /**
     * Set the content of the dialog
     */
    public ConfirmDialogNePoLogin setContent(String content) {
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
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        window.setGravity(Gravity.CENTER);
        p.width = (d.getWidth()*1);
        // Cap the height at 0.9 of the screen width
        if (p.height > (d.getWidth() * 0.9)) {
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
     * This dialog has its own nested listener type, so listeners written for the other confirm
     * dialogs do not satisfy it.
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
