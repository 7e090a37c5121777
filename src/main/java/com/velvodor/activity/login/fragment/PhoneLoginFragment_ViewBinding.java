/*
 * Binds PhoneLoginFragment's views to its fields with Butterknife and sends clicks on four of them
 * to the fragment's single onViewClicked(View) handler. The constructor looks up each view in
 * source by id and casts it to its field's type. Each clickable view is also kept in a field here
 * so unbind can later detach its listener. unbind nulls every field it set on the fragment, then
 * clears those listeners, and may run only once per binding.
 */
package com.velvodor.activity.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private PhoneLoginFragment target;
    /**
     * These hold the clickable views themselves, because unbind nulls the fragment's fields first
     * and could not reach the views through them afterwards.
     */
    private View view2131296345;
    private View view2131296411;
    private View view2131296534;
    private View view2131296545;

    public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
        this.target = target;

        View view;
        // Butterknife's lookup throws IllegalStateException, naming the field, if source lacks the
        // view or the view has another type, so the layout must contain every bound id.
        target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", LinearLayout.class);
        view2131296345 = view;
        // All four listeners forward to the same onViewClicked, which must tell the views apart by
        // p0's id; the debouncing base drops taps that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
        target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
        view2131296411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        view2131296534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mark, "field 'mark' and method 'onViewClicked'");
        target.mark = Utils.castView(view, R.id.mark, "field 'mark'", TextView.class);
        view2131296545 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a field only; no listener is attached, so unbind has nothing to clear for it.
        target.gxImageView = Utils.findRequiredViewAsType(source, R.id.gx_iv, "field 'gxImageView'", ImageView.class);
    }

    public void unbind() {
        PhoneLoginFragment target = this.target;
        // Calling unbind twice is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginPhone = null;
        target.close = null;
        target.loginCode = null;
        target.getCode = null;
        target.login = null;
        target.mark = null;
        target.gxImageView = null;

        // Clearing each listener drops the anonymous class's reference to target, which the view
        // would otherwise keep reachable.
        view2131296345.setOnClickListener(null);
        view2131296345 = null;
        view2131296411.setOnClickListener(null);
        view2131296411 = null;
        view2131296534.setOnClickListener(null);
        view2131296534 = null;
        view2131296545.setOnClickListener(null);
        view2131296545 = null;
    }
}
