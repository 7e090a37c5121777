/*
 * Connects ChagePhoneActivity's layout to its fields and sends clicks on get_code and tv_sure to
 * its onViewClicked(View), which receives the clicked view to tell the two apart. All lookups
 * happen once in the constructor; the two clickable views are also kept here so unbind can remove
 * their listeners. unbind may run only once and leaves the activity's view fields null.
 */
package com.velvodor.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.velvodor.custom.TitleView;

/**
 * Binds ChagePhoneActivity's views and routes the get_code and tv_sure clicks to onViewClicked.
 */
public class ChagePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private ChagePhoneActivity target;

  private View getCodeView;
  private View tvSureView;

  public ChagePhoneActivity_ViewBinding(ChagePhoneActivity target) {
    // The decor view is the search root, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ChagePhoneActivity_ViewBinding(final ChagePhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent or
    // the view has another type.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TitleView.class);
    target.linearHavePhone = Utils.findRequiredViewAsType(source, R.id.linear_havePhone, "field 'linearHavePhone'", LinearLayout.class);
    // The field tvHavePhone is filled from the id tv_haveRerphone; renaming either side needs the
    // other kept in step.
    target.tvHavePhone = Utils.findRequiredViewAsType(source, R.id.tv_haveRerphone, "field 'tvHavePhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    getCodeView = view;
    // Drops a repeat click that arrives before the listener re-enables itself on the next
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChagePhoneActivity target = this.target;
    // Calling unbind twice fails here rather than clearing views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.linearHavePhone = null;
    target.tvHavePhone = null;
    target.etPhone = null;
    target.etCode = null;
    target.getCode = null;
    target.tvSure = null;

    // The listeners hold the activity, so they are removed before the view references are dropped.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
