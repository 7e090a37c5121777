/*
 * Connects LoginActivity's layout to its fields: a SlidingTabLayout, a ViewPager, and the back,
 * register and WeChat views, whose clicks all go to onViewClicked(View), where the clicked view
 * tells them apart. The tab layout, pager and ll container are only stored, with no listeners.
 * Lookups run once in the constructor, and unbind, allowed once, nulls the fields and detaches the
 * three listeners.
 */
package com.velvodor.activity.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds LoginActivity's views and routes the WeChat, back and register clicks to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private LoginActivity target;

  private View linearLeftView;
  private View tvRegistView;
  private View loginWeixinView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view is of another type.
    target.sTablayout = Utils.findRequiredViewAsType(source, R.id.sTablayout, "field 'sTablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // linear_left, tv_regist and login_weixin share one handler; the activity receives the clicked
    // view to choose the action.
    view = Utils.findRequiredView(source, R.id.linear_left, "field 'linearLeft' and method 'onViewClicked'");
    target.linearLeft = Utils.castView(view, R.id.linear_left, "field 'linearLeft'", LinearLayout.class);
    linearLeftView = view;
    // Drops a repeat click that arrives before the listener re-enables itself on the next
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll is stored without a listener.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_weixin, "field 'loginWeixin' and method 'onViewClicked'");
    target.loginWeixin = Utils.castView(view, R.id.login_weixin, "field 'loginWeixin'", LinearLayout.class);
    loginWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sTablayout = null;
    target.viewpager = null;
    target.linearLeft = null;
    target.tvRegist = null;
    target.ll = null;
    target.loginWeixin = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped.
    linearLeftView.setOnClickListener(null);
    linearLeftView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
    loginWeixinView.setOnClickListener(null);
    loginWeixinView = null;
  }
}
