/*
 * Binds the account-and-settings screen's views into the activity's fields by resource id, routes
 * taps on the phone row and the account-password row to the activity's onViewClicked, and undoes
 * all of this in unbind. Every lookup is required, so the activity's layout must already hold each
 * id. unbind may run only once. The two stored row views are kept only so their click listeners
 * can be removed later.
 */
package com.velvodor.activity.me.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.velvodor.custom.SlideSwitch;
import com.velvodor.custom.TitleView;

public class AccountAndSetActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards marks the bindings as cleared.
   */
  private AccountAndSetActivity target;

  /**
   * Kept only so unbind can detach the listener that the constructor attached.
   */
  private View linearPhoneView;
  private View linearAccountpwdView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must be set
   * before this runs.
   */
  public AccountAndSetActivity_ViewBinding(AccountAndSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountAndSetActivity_ViewBinding(final AccountAndSetActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another type, and the
    // quoted field name appears in the message.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TitleView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.linear_phone, "field 'linearPhone' and method 'onViewClicked'");
    target.linearPhone = Utils.castView(view, R.id.linear_phone, "field 'linearPhone'", LinearLayout.class);
    linearPhoneView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap reaches the activity once. Both rows share onViewClicked,
    // which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAccountpwd = Utils.findRequiredViewAsType(source, R.id.tv_accountpwd, "field 'tvAccountpwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_accountpwd, "field 'linearAccountpwd' and method 'onViewClicked'");
    target.linearAccountpwd = Utils.castView(view, R.id.linear_accountpwd, "field 'linearAccountpwd'", LinearLayout.class);
    linearAccountpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.slideSwitchwx = Utils.findRequiredViewAsType(source, R.id.slideSwitchwx, "field 'slideSwitchwx'", SlideSwitch.class);
    target.linearWx = Utils.findRequiredViewAsType(source, R.id.linear_wx, "field 'linearWx'", LinearLayout.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.slideSwitchqq = Utils.findRequiredViewAsType(source, R.id.slideSwitchqq, "field 'slideSwitchqq'", SlideSwitch.class);
    target.linearQq = Utils.findRequiredViewAsType(source, R.id.linear_qq, "field 'linearQq'", LinearLayout.class);
    target.tvWb = Utils.findRequiredViewAsType(source, R.id.tv_wb, "field 'tvWb'", TextView.class);
    target.slideSwitchwb = Utils.findRequiredViewAsType(source, R.id.slideSwitchwb, "field 'slideSwitchwb'", SlideSwitch.class);
    target.linearWb = Utils.findRequiredViewAsType(source, R.id.linear_wb, "field 'linearWb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountAndSetActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.tvPhone = null;
    target.linearPhone = null;
    target.tvAccountpwd = null;
    target.linearAccountpwd = null;
    target.tvWx = null;
    target.slideSwitchwx = null;
    target.linearWx = null;
    target.tvQq = null;
    target.slideSwitchqq = null;
    target.linearQq = null;
    target.tvWb = null;
    target.slideSwitchwb = null;
    target.linearWb = null;

    // Removing the listeners means the row views no longer hold the anonymous listeners that
    // reference the activity.
    linearPhoneView.setOnClickListener(null);
    linearPhoneView = null;
    linearAccountpwdView.setOnClickListener(null);
    linearAccountpwdView = null;
  }
}
