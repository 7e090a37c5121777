/*
 * Connects AuthorActivity's annotated view fields and its onViewClicked handler to the views under
 * a given root, and disconnects them again in unbind. Each lookup goes through a required-view
 * helper that reports the field description when the view is missing or of the wrong type. The
 * seven clickable views are also kept in fields of their own, so unbind can remove their
 * listeners. unbind works once per instance; it clears target first and throws on any later call.
 */
package com.velvodor.activity.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.velvodor.custom.RoundImageView;

public class AuthorActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where a null value marks the bindings as already released.
   */
  private AuthorActivity target;

  /**
   * Kept only so unbind can detach the click listener from each clickable view.
   */
  private View viewImgUserIcon;
  private View viewTvFollow;
  private View viewIvAlreadyFollow;
  private View viewLinearLeftShow;
  private View viewLinearMoreShow;
  private View viewLinearLeftAuthor;
  private View viewLinearMoreAuthor;

  @UiThread
  public AuthorActivity_ViewBinding(AuthorActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorActivity_ViewBinding(final AuthorActivity target, View source) {
    this.target = target;

    target.ivHeadBackground = Utils.findRequiredViewAsType(source, R.id.iv_head_background, "field 'ivHeadBackground'", ImageView.class);
    View view;
    // Finds the view once, then casts it for the field and attaches the listener to it, so the
    // field and the click source are the same object.
    view = Utils.findRequiredView(source, R.id.img_user_icon, "field 'imgUserIcon' and method 'onViewClicked'");
    target.imgUserIcon = Utils.castView(view, R.id.img_user_icon, "field 'imgUserIcon'", RoundImageView.class);
    viewImgUserIcon = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run, so a quick double tap does not open two viewers or send two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvArticleNum = Utils.findRequiredViewAsType(source, R.id.tv_article_num, "field 'tvArticleNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.refreshlistview = Utils.findRequiredViewAsType(source, R.id.refreshlistview, "field 'refreshlistview'", RecyclerView.class);
    target.swp = Utils.findRequiredViewAsType(source, R.id.swp, "field 'swp'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_already_follow, "field 'ivAlreadyFollow' and method 'onViewClicked'");
    target.ivAlreadyFollow = Utils.castView(view, R.id.iv_already_follow, "field 'ivAlreadyFollow'", ImageView.class);
    viewIvAlreadyFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_left_show, "field 'linearLeftShow' and method 'onViewClicked'");
    target.linearLeftShow = Utils.castView(view, R.id.linear_left_show, "field 'linearLeftShow'", LinearLayout.class);
    viewLinearLeftShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_more_show, "field 'linearMoreShow' and method 'onViewClicked'");
    target.linearMoreShow = Utils.castView(view, R.id.linear_more_show, "field 'linearMoreShow'", LinearLayout.class);
    viewLinearMoreShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNameShow = Utils.findRequiredViewAsType(source, R.id.tv_name_show, "field 'tvNameShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_left_author, "field 'linearLeftAuthor' and method 'onViewClicked'");
    target.linearLeftAuthor = Utils.castView(view, R.id.linear_left_author, "field 'linearLeftAuthor'", LinearLayout.class);
    viewLinearLeftAuthor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_more_author, "field 'linearMoreAuthor' and method 'onViewClicked'");
    target.linearMoreAuthor = Utils.castView(view, R.id.linear_more_author, "field 'linearMoreAuthor'", LinearLayout.class);
    viewLinearMoreAuthor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are bound only as fields; no click listener is attached to them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.linearAll = Utils.findRequiredViewAsType(source, R.id.linear_all, "field 'linearAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once bindings are released.
    target.ivHeadBackground = null;
    target.imgUserIcon = null;
    target.tvName = null;
    target.tvArticleNum = null;
    target.tvFollow = null;
    target.appBar = null;
    target.refreshlistview = null;
    target.swp = null;
    target.ivAlreadyFollow = null;
    target.linearLeftShow = null;
    target.linearMoreShow = null;
    target.tvNameShow = null;
    target.linearLeftAuthor = null;
    target.linearMoreAuthor = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.linearAll = null;

    // Removing the listeners drops the views' references to the listener objects, each of which
    // holds the target activity.
    viewImgUserIcon.setOnClickListener(null);
    viewImgUserIcon = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewIvAlreadyFollow.setOnClickListener(null);
    viewIvAlreadyFollow = null;
    viewLinearLeftShow.setOnClickListener(null);
    viewLinearLeftShow = null;
    viewLinearMoreShow.setOnClickListener(null);
    viewLinearMoreShow = null;
    viewLinearLeftAuthor.setOnClickListener(null);
    viewLinearLeftAuthor = null;
    viewLinearMoreAuthor.setOnClickListener(null);
    viewLinearMoreAuthor = null;
  }
}
