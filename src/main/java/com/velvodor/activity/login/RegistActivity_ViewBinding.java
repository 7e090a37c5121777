/*
 * Connects RegistActivity's annotated fields to the views in its layout and routes clicks on the
 * code, register and agreement views to its single onViewClicked. Each required view is looked up
 * by id under the source view and cast to the field's type. The three clickable views are also
 * kept here so unbind can detach their listeners. The one-argument constructor searches from the
 * activity window's decor view, and unbind clears fields and listeners and may run only once.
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

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View getCodeView;
  private View registerView;
  private View markView;

  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // description string names the field in that error.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TitleView.class);
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, which
    // limits double taps reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mark, "field 'mark' and method 'onViewClicked'");
    target.mark = Utils.castView(view, R.id.mark, "field 'mark'", TextView.class);
    markView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gxImageView = Utils.findRequiredViewAsType(source, R.id.gx_iv, "field 'gxImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.loginPhone = null;
    target.loginCode = null;
    target.getCode = null;
    target.loginPassword = null;
    target.register = null;
    target.mark = null;
    target.gxImageView = null;

    // Detaching the listeners drops their references to the activity held in the anonymous
    // classes.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    markView.setOnClickListener(null);
    markView = null;
  }
}
