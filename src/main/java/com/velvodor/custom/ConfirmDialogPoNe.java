/*
 * Two-button confirmation dialog that carries a single message and is inflated from its own po_ne
 * layout. The constructor finds both buttons and the message view, sets the message as plain text,
 * and makes each button close the dialog before calling the optional listener. The fluent setters
 * change the button labels or the message with HTML parsing, and show() stretches the window to
 * the display width and caps an explicit height.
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

public class ConfirmDialogPoNe extends Dialog {

    /**
     * The button view on the dialog_confirm view
     */
    private TextView btnPositive, btnNegative;
    /**
     * The content view on the dialog_confirm view
     */
    private TextView tvContent;

    public ConfirmDialogPoNe(Context context, String content,
                             final ConfirmDialogListener confirmDialogListener) {
        super(context, R.style.cp_dialogNoTitle);
        super.setContentView(R.layout.dialog_confirm_dialog_po_ne);
        // Ensure the button view
        btnPositive = (TextView) findViewById(R.id.button1);
        btnNegative = (TextView) findViewById(R.id.button2);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first, then notify; with a null listener, the button just closes the
                // dialog.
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
        tvContent = (TextView) findViewById(R.id.message);
        tvContent.setText(content);

    }


    /**
     * Set whether the dialog can be cancelled
     */
    public ConfirmDialogPoNe setCancelAble(boolean cancelAble) {
        // Forwards to Dialog.setCancelable and returns this, so it can be chained with the text
        // setters.
        this.setCancelable(cancelAble);
        return this;
    }

    /**
     * Set the text on positive button view
     */
    public ConfirmDialogPoNe setPositiveText(String positiveText) {
        if (btnPositive != null) {
            btnPositive.setText(Html.fromHtml(positiveText));
        }
        return this;
    }

    /**
     * Set the text on negative button view
     */
    public ConfirmDialogPoNe setNegativeText(String negativeText) {
        if (btnNegative != null) {
            btnNegative.setText(Html.fromHtml(negativeText));
        }
        return this;
    }


    /**
     * Set the content of the dialog_confirm
     */
    public ConfirmDialogPoNe setContent(String content) {
        // Overwrites the plain message set by the constructor with the HTML-parsed form of the
        // argument.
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
     * Nested in each class, so it is distinct from the identically shaped listeners of the other
     * confirm dialogs.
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
