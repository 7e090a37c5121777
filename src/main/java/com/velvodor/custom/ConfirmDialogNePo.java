/*
 * Two-button confirmation dialog that shows a main message and an optional second message in place
 * of a separate caption. The constructor inflates the shared confirm layout, wires each button to
 * dismiss and then call the optional listener, puts the first text in the message view, and hides
 * the second view when its text is empty. The setters return this for chaining, and show() sizes
 * the window to the display width in the same way as ConfirmDialog.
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

public class ConfirmDialogNePo extends Dialog {

    /**
     * The button view on the dialog_confirm view
     */
    private TextView btnPositive, btnNegative;
    /**
     * The content view on the dialog_confirm view
     */
    private TextView tvCaption,tvContent;
    /**
     * Final because it is assigned exactly once in the constructor; after that, only its
     * visibility and text change.
     */
    private final TextView tvContentTwo;

    public ConfirmDialogNePo(Context context, String content, String contentTwo,
                             final ConfirmDialogListener confirmDialogListener) {
        super(context, R.style.cp_dialogNoTitle);
        super.setContentView(R.layout.dialog_confirm_dialog);
        // Ensure the button view
        btnPositive = (TextView) findViewById(R.id.button1);
        btnNegative = (TextView) findViewById(R.id.button2);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the listener runs; with a null listener, either
                // button just closes the dialog.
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
        // The first text goes into the message view, which ConfirmDialog uses for its caption, so
        // with the same layout it takes that position.
        tvContent = (TextView) findViewById(R.id.message);
        tvContent.setText(content);
        tvContentTwo = (TextView) findViewById(R.id.message_two);
        // TextUtils.isEmpty is true for both null and "", so an empty second text removes the view
        // with GONE and leaves no blank gap; any other text makes it visible as plain text.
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
    public ConfirmDialogNePo setCancelAble(boolean cancelAble) {
        this.setCancelable(cancelAble);
        return this;
    }

    /**
     * Set the text on positive button view
     */
    public ConfirmDialogNePo setPositiveText(String positiveText) {
        if (btnPositive != null) {
            btnPositive.setText(Html.fromHtml(positiveText));
        }
        return this;
    }

    /**
     * Set the text on negative button view
     */
    public ConfirmDialogNePo setNegativeText(String negativeText) {
        if (btnNegative != null) {
            btnNegative.setText(Html.fromHtml(negativeText));
        }
        return this;
    }

    /**
     * Set the dialog_confirm caption
     */
    public ConfirmDialogNePo setCaption(String caption) {
        if (tvCaption != null) {
            tvCaption.setText(Html.fromHtml(caption));
        }
        return this;
    }

    /**
     * Set the content of the dialog_confirm
     */
    public ConfirmDialogNePo setContent(String content) {
        // Replaces the first message and interprets HTML such as <b> tags, unlike the plain text
        // set by the constructor.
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
     * Distinct from ConfirmDialog.ConfirmDialogListener even though the methods match, so callers
     * must implement this nested type.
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
