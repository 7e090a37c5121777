/*
 * Connects FeedbackActivity's layout to its title, description field, count text, phone field and
 * submit button, and sends submit clicks to the activity's no-argument onViewClicked. Lookups run
 * once in the constructor; unbind may run only once and nulls the activity's fields.
 */
package com.velvodor.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.velvodor.custom.TitleView;

/**
 * Binds FeedbackActivity's views; the submit button calls onViewClicked().
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private FeedbackActivity target;

  private View btnSubmitView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws IllegalStateException naming the field.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TitleView.class);
    target.etQuestionDescribe = Utils.findRequiredViewAsType(source, R.id.et_question_describe, "field 'etQuestionDescribe'", EditText.class);
    target.tvZiNum = Utils.findRequiredViewAsType(source, R.id.tv_zi_num, "field 'tvZiNum'", TextView.class);
    target.etPhotoNumber = Utils.findRequiredViewAsType(source, R.id.et_photo_number, "field 'etPhotoNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    // btn_submit must be a Button in the layout, not only a TextView.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // Drops a repeat click on submit that arrives before the listener re-enables itself on the
    // next main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.etQuestionDescribe = null;
    target.tvZiNum = null;
    target.etPhotoNumber = null;
    target.btnSubmit = null;

    // Removing the listener releases its reference to the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
