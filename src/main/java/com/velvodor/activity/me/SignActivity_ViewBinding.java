/*
 * Binds the signature screen's title, text field and submit button to SignActivity, and sends taps
 * on the button to its argument-free onViewClicked(). unbind() clears the fields and detaches the
 * listener, and throws if called a second time.
 */
package com.velvodor.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.velvodor.custom.TitleView;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  /**
   * Private copy of the button, kept only so unbind() can remove its listener after the activity's
   * field is nulled.
   */
  private View btnSignSubmitClick;

  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TitleView.class);
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_submit_to, "field 'btnSignSubmitTo' and method 'onViewClicked'");
    target.btnSignSubmitTo = Utils.castView(view, R.id.btn_sign_submit_to, "field 'btnSignSubmitTo'", Button.class);
    btnSignSubmitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is ignored because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.etSign = null;
    target.btnSignSubmitTo = null;

    btnSignSubmitClick.setOnClickListener(null);
    btnSignSubmitClick = null;
  }
}
