/*
 * A centered, animated dialog that shows a CalendarView with a caption and a close button. The
 * constructor inflates the layout, finds the child views and sets the content view. When a
 * listener is given, picking a date forwards it to the listener and then dismisses the dialog.
 * show() sizes the window as a fraction of the display just before it appears.
 */
package com.syvoto.components.calendar;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvoto.components.R;

public class CalendarDialog extends Dialog {
    public Context context;

    private View baseView; // dialog view
    private TextView txtCaption;
    private CalendarView calendarView;

    // fields
    private double flexX = 0.9;// width flex
    /**
     * Both fractions apply to the display size in show(); a height fraction of zero or less leaves
     * the window height as it is.
     */
    private double flexY = 0.8;// height flex

    public CalendarDialog(Context context) {
        super(context, R.style.cp_dialogNoTitle);
        this.context = context;

        // Must run before setBaseDialog, which looks up every child view inside baseView.
        baseView = this.getLayoutView();
        setBaseDialog();
    }

    public CalendarDialog(Context context, final CalendarDialogListener calendarDialogListener) {
        // Delegating first ensures calendarView is already found before the listener is attached
        // to it.
        this(context);

        calendarView.setCalendarViewListener(new CalendarView.CalendarViewListener() {
            @Override
            public void onGetDate(CustomDate customDate) {
                // A null listener is allowed; picking a date still closes the dialog.
                if (calendarDialogListener != null)
                    calendarDialogListener.onGetDate(customDate);
                CalendarDialog.this.dismiss();
            }
        });
    }

    public CalendarDialog setUseBirthday(boolean flag) {
        if (calendarView != null)
            calendarView.setUserBirthday(flag);

        return this;
    }

    private View getLayoutView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a null root, the XML root's layout params are not resolved against a parent.
        return layoutInflater.inflate(R.layout.cp_dialog_calendar, null);
    }

    private void setBaseDialog() {
        txtCaption = (TextView)baseView.findViewById(R.id.tv_caption);
        calendarView = (CalendarView) baseView.findViewById(R.id.calendarview);

        //button close
        baseView.findViewById(R.id.btnClose).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CalendarDialog.this.dismiss();
                    }
                });

        super.setContentView(baseView);
    }

    /**
     * Returns Dialog rather than CalendarDialog, so a chained call cannot reach setUseBirthday.
     */
    public Dialog setCaption(String cp) {
        txtCaption.setText(cp);
        return this;
    }

    //窗体大小
    public void show() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.cp_DialogWindowAnim);
        // 屏幕宽高
        Display d = window.getWindowManager().getDefaultDisplay();
        // 窗体宽高
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // For example, a display 1080 pixels wide gives 1080 × 0.9 = 972 pixels; the int cast
        // truncates any fraction.
        p.width = (int) (d.getWidth() * flexX);
        if (flexY > 0)
            p.height = (int) (d.getHeight() * flexY);

        // Attributes are applied before super.show(), so the window appears already sized.
        window.setAttributes(p);

        super.show();
    }

    //请求结果监听
    public interface CalendarDialogListener {
        void onGetDate(CustomDate customDate);
    }
}
