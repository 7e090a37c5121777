/*
 * Connects the personal-data screen's views to fields of PersonalDataActivity, and sends taps on
 * the five rows and the save button to its single onViewClicked(View) method. The constructor
 * looks up each view by id under a root view and stores it on the activity. It also keeps a
 * private reference to each clickable view. unbind() later nulls the activity's fields and
 * detaches those listeners. Binding must happen after the layout is set, and unbind may run only
 * once.
 */
package com.velvodor.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.velvodor.custom.TitleView;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets this to null, which is how a second unbind()
   * is detected.
   */
  private PersonalDataActivity target;

  /**
   * Kept only so unbind() can remove the listener. The activity's own field is cleared first, so
   * these private copies are what still reach the views at that point.
   */
  private View linearHeadImageClick;
  private View linearUserNameClick;
  private View linearSexClick;
  private View linearBrithdayClick;
  private View linearCityClick;
  private View btnSaveClick;

  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Uses the window's decor view as the search root, so this constructor works only once the
    // activity's content view holds the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type. A layout change therefore shows up at bind time rather
    // than as a later null.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TitleView.class);
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_head_image, "field 'linearHeadImage' and method 'onViewClicked'");
    target.linearHeadImage = Utils.castView(view, R.id.linear_head_image, "field 'linearHeadImage'", LinearLayout.class);
    linearHeadImageClick = view;
    // Butter Knife's debouncing listener drops a further tap that arrives before the first one is
    // handled, so a quick double tap on a row gives one onViewClicked call. The handler receives
    // the tapped view and tells rows apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_user_name, "field 'linearUserName' and method 'onViewClicked'");
    target.linearUserName = Utils.castView(view, R.id.linear_user_name, "field 'linearUserName'", LinearLayout.class);
    linearUserNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_sex, "field 'linearSex' and method 'onViewClicked'");
    target.linearSex = Utils.castView(view, R.id.linear_sex, "field 'linearSex'", LinearLayout.class);
    linearSexClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBrithday = Utils.findRequiredViewAsType(source, R.id.tv_brithday, "field 'tvBrithday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_brithday, "field 'linearBrithday' and method 'onViewClicked'");
    target.linearBrithday = Utils.castView(view, R.id.linear_brithday, "field 'linearBrithday'", LinearLayout.class);
    linearBrithdayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_city, "field 'linearCity' and method 'onViewClicked'");
    target.linearCity = Utils.castView(view, R.id.linear_city, "field 'linearCity'", LinearLayout.class);
    linearCityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button has no text field bound beside it, unlike the rows above, but it shares the
    // same click method.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDataActivity target = this.target;
    // A null target means unbind() already ran. Calling it twice fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.ivHeadImage = null;
    target.linearHeadImage = null;
    target.tvUserName = null;
    target.linearUserName = null;
    target.tvSex = null;
    target.linearSex = null;
    target.tvBrithday = null;
    target.linearBrithday = null;
    target.tvCity = null;
    target.linearCity = null;
    target.btnSave = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which capture the
    // activity.
    linearHeadImageClick.setOnClickListener(null);
    linearHeadImageClick = null;
    linearUserNameClick.setOnClickListener(null);
    linearUserNameClick = null;
    linearSexClick.setOnClickListener(null);
    linearSexClick = null;
    linearBrithdayClick.setOnClickListener(null);
    linearBrithdayClick = null;
    linearCityClick.setOnClickListener(null);
    linearCityClick = null;
    btnSaveClick.setOnClickListener(null);
    btnSaveClick = null;
  }
}
