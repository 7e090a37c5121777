/*
 * Connects BindingPhoneActivity's layout to its fields and sends clicks on the get_code, mark and
 * tv_finish views to its onViewClicked(View), which can tell them apart by the view it receives.
 * The constructor looks up each view once, stores it on the activity, and keeps the three
 * clickable views here so unbind can detach their listeners. unbind may run only once; after it
 * the activity's view fields are null.
 */
package com.velvodor.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.velvodor.custom.TitleView;

/**
 * Binds BindingPhoneActivity's views and routes the get_code, mark and tv_finish clicks to onViewClicked.
 */
public class BindingPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as already cleared.
   */
  private BindingPhoneActivity target;

  private View getCodeView;
  private View markView;
  private View tvFinishView;

  public BindingPhoneActivity_ViewBinding(BindingPhoneActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public BindingPhoneActivity_ViewBinding(final BindingPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing from
    // the layout or the view has another type, so a layout change shows up when binding runs
    // rather than at first use.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TitleView.class);
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    getCodeView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself on the
    // next main-thread pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gxImageView = Utils.findRequiredViewAsType(source, R.id.gx_imageView, "field 'gxImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mark, "field 'mark' and method 'onViewClicked'");
    target.mark = Utils.castView(view, R.id.mark, "field 'mark'", TextView.class);
    markView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindingPhoneActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.loginPhone = null;
    target.loginCode = null;
    target.getCode = null;
    target.gxImageView = null;
    target.mark = null;
    target.tvFinish = null;

    // Each listener captures the activity, so removing it stops the view from keeping the activity
    // reachable.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    markView.setOnClickListener(null);
    markView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
