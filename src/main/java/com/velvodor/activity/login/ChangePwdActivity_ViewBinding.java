/*
 * Connects ChangePwdActivity's layout to its title, three password fields and sure button, and
 * sends sure clicks to the activity's no-argument onViewClicked. Lookups run once in the
 * constructor; unbind may run only once and nulls the activity's fields.
 */
package com.velvodor.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.velvodor.custom.TitleView;

/**
 * Binds ChangePwdActivity's views; the sure button calls the no-argument onViewClicked().
 */
public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View tvSureView;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws IllegalStateException naming the field.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TitleView.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_oldPwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_newPwd, "field 'etNewPwd'", EditText.class);
    target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_surePwd, "field 'etSurePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // tv_sure is the only clickable view bound here, so the clicked view is not passed on; repeat
    // clicks before the listener re-enables on the next main-thread pass are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etSurePwd = null;
    target.tvSure = null;

    // Removing the listener drops its captured reference to the activity.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
