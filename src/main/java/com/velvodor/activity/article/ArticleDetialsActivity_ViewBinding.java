/*
 * Finds each of ArticleDetialsActivity's views by id under a root view, casts it and stores it in
 * the activity's field. It also wires eight click targets through debouncing listeners to the
 * activity's handlers. unbind clears all of it, and only once.
 */
package com.velvodor.activity.article;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.syvoto.components.refreshview.RefreshListView;

/**
 * Binds ArticleDetialsActivity's views; tv_btn calls onViewClicked(), the other click targets onViewClicked(View).
 */
public class ArticleDetialsActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks the bindings as cleared.
   */
  private ArticleDetialsActivity target;

  /**
   * Each clickable view is also kept here, so unbind can remove its listener after the target's
   * field is nulled.
   */
  private View ivCollectView;
  private View tvBtnView;
  private View linearLeftView;
  private View linearTopView;
  private View linearCommentView;
  private View linearZanView;
  private View tvPublishView;
  private View linearShareView;

  public ArticleDetialsActivity_ViewBinding(ArticleDetialsActivity target) {
    // The decor view is the window's root, so the activity's content view must already be set when
    // this runs, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetialsActivity_ViewBinding(final ArticleDetialsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type. A layout
    // that drops or retypes a view therefore fails here, at bind time.
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    // For a clickable view, the lookup and the cast are separate steps, so the plain View can be
    // kept for its listener.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    // DebouncingOnClickListener ignores clicks that come before its posted reset runs, so a quick
    // double tap calls the handler once. The clicked view is passed on, so the handler can tell
    // the targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_left, "field 'linearLeft' and method 'onViewClicked'");
    target.linearLeft = Utils.castView(view, R.id.linear_left, "field 'linearLeft'", LinearLayout.class);
    linearLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_top, "field 'linearTop' and method 'onViewClicked'");
    target.linearTop = Utils.castView(view, R.id.linear_top, "field 'linearTop'", LinearLayout.class);
    linearTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_comment, "field 'linearComment' and method 'onViewClicked'");
    target.linearComment = Utils.castView(view, R.id.linear_comment, "field 'linearComment'", LinearLayout.class);
    linearCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
    target.linearNoNetwork = Utils.findRequiredViewAsType(source, R.id.linear_no_network, "field 'linearNoNetwork'", LinearLayout.class);
    // Only the RefreshListView wrapper is found here; its inner ListView and footer are made by
    // its own constructor.
    target.refreshlistview = Utils.findRequiredViewAsType(source, R.id.refreshlistview, "field 'refreshlistview'", RefreshListView.class);
    target.relativeRefreshlistview = Utils.findRequiredViewAsType(source, R.id.relativeRefreshlistview, "field 'relativeRefreshlistview'", RelativeLayout.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_zan, "field 'linearZan' and method 'onViewClicked'");
    target.linearZan = Utils.castView(view, R.id.linear_zan, "field 'linearZan'", LinearLayout.class);
    linearZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearBottomZanCollect = Utils.findRequiredViewAsType(source, R.id.linear_bottom_zan_collect, "field 'linearBottomZanCollect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearAll = Utils.findRequiredViewAsType(source, R.id.linearAll, "field 'linearAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_share, "field 'linearShare' and method 'onViewClicked'");
    target.linearShare = Utils.castView(view, R.id.linear_share, "field 'linearShare'", LinearLayout.class);
    linearShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetialsActivity target = this.target;
    // A second call throws. target is cleared before the fields, so any later call sees the
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field reads null, so activity code that runs after unbind must not
    // rely on them.
    target.ivTop = null;
    target.ivCollect = null;
    target.tvBtn = null;
    target.linearLeft = null;
    target.iv = null;
    target.tvContent = null;
    target.linearTop = null;
    target.ivComment = null;
    target.linearComment = null;
    target.etComment = null;
    target.linearBottom = null;
    target.linearNoNetwork = null;
    target.refreshlistview = null;
    target.relativeRefreshlistview = null;
    target.ivZan = null;
    target.linearZan = null;
    target.linearBottomZanCollect = null;
    target.tvPublish = null;
    target.linearAll = null;
    target.linearShare = null;

    // The listeners are cleared through the kept views because the target's fields are already
    // null. Each anonymous listener holds the activity, so clearing it drops that reference from
    // the view.
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    linearLeftView.setOnClickListener(null);
    linearLeftView = null;
    linearTopView.setOnClickListener(null);
    linearTopView = null;
    linearCommentView.setOnClickListener(null);
    linearCommentView = null;
    linearZanView.setOnClickListener(null);
    linearZanView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    linearShareView.setOnClickListener(null);
    linearShareView = null;
  }
}
