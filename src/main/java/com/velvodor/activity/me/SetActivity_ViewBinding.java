/*
 * Connects the settings screen's views to SetActivity's fields, and sends taps on the account,
 * clean-data, about and logout views to its onViewClicked(View). Views are found by id under a
 * root and stored on the activity. The clickable ones are also kept privately, so unbind() can
 * detach their listeners after clearing the activity's fields.
 */
package com.velvodor.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.velvodor.custom.SlideSwitch;
import com.velvodor.custom.TitleView;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(). A second call sees this and throws.
   */
  private SetActivity target;

  private View linearAccountSetClick;
  private View linearCleanDataClick;
  private View linearAboutClick;
  private View btnExitLoginClick;

  public SetActivity_ViewBinding(SetActivity target) {
    // Searches the whole window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view is of another type.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TitleView.class);
    // The switch and the push-set row are bound as fields only and get no listener here. The
    // activity attaches the switch's slide listener itself in onResume.
    target.slideSwitch = Utils.findRequiredViewAsType(source, R.id.slide_switch, "field 'slideSwitch'", SlideSwitch.class);
    target.linearPushSet = Utils.findRequiredViewAsType(source, R.id.linear_push_set, "field 'linearPushSet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_account_set, "field 'linearAccountSet' and method 'onViewClicked'");
    target.linearAccountSet = Utils.castView(view, R.id.linear_account_set, "field 'linearAccountSet'", LinearLayout.class);
    linearAccountSetClick = view;
    // Butter Knife debounces this listener, so taps arriving before the first is handled are
    // dropped. The activity decides what to do from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDataSize = Utils.findRequiredViewAsType(source, R.id.tv_data_size, "field 'tvDataSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_clean_data, "field 'linearCleanData' and method 'onViewClicked'");
    target.linearCleanData = Utils.castView(view, R.id.linear_clean_data, "field 'linearCleanData'", LinearLayout.class);
    linearCleanDataClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_about, "field 'linearAbout' and method 'onViewClicked'");
    target.linearAbout = Utils.castView(view, R.id.linear_about, "field 'linearAbout'", LinearLayout.class);
    linearAboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit_login, "field 'btnExitLogin' and method 'onViewClicked'");
    target.btnExitLogin = Utils.castView(view, R.id.btn_exit_login, "field 'btnExitLogin'", Button.class);
    btnExitLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // Guards against a repeated unbind, checked before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.slideSwitch = null;
    target.linearPushSet = null;
    target.linearAccountSet = null;
    target.tvDataSize = null;
    target.linearCleanData = null;
    target.linearAbout = null;
    target.btnExitLogin = null;

    // Removing each listener drops the views' links to listeners that capture the activity.
    linearAccountSetClick.setOnClickListener(null);
    linearAccountSetClick = null;
    linearCleanDataClick.setOnClickListener(null);
    linearCleanDataClick = null;
    linearAboutClick.setOnClickListener(null);
    linearAboutClick = null;
    btnExitLoginClick.setOnClickListener(null);
    btnExitLoginClick = null;
  }
}
