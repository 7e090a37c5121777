/*
 * Connects a CollectActivity to the views of its layout. The constructor finds each view by id
 * under a root view, stores it in the activity's fields, and gives five of them a debouncing click
 * listener that calls back into the activity. Those five clickable views are also held here so
 * that unbind can detach their listeners and clear the activity's fields. unbind works once; a
 * second call throws.
 */
package com.velvodor.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.syvoto.components.refreshview.RefreshListView;

public class CollectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CollectActivity target;

  /**
   * This field and the four below hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View linearLeftView;

  private View tvManageView;

  private View ivAllDeleteView;

  private View tvOutDeleteView;

  private View tvBtnView;

  public CollectActivity_ViewBinding(CollectActivity target) {
    // Uses the window's decor view as the root, so every id looked up below must be present in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.linear_left, "field 'linearLeft' and method 'onViewClicked'");
    target.linearLeft = Utils.castView(view, R.id.linear_left, "field 'linearLeft'", LinearLayout.class);
    linearLeftView = view;
    // The debouncing listener lets one click through and ignores further clicks until that one has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvManage' and method 'onViewClicked'");
    target.tvManage = Utils.castView(view, R.id.tv_manage, "field 'tvManage'", TextView.class);
    tvManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshlistview = Utils.findRequiredViewAsType(source, R.id.refreshlistview, "field 'refreshlistview'", RefreshListView.class);
    // Bound as a plain View, so no cast is needed.
    target.viewview = Utils.findRequiredView(source, R.id.view, "field 'viewview'");
    view = Utils.findRequiredView(source, R.id.iv_all_delete, "field 'ivAllDelete' and method 'onViewClicked'");
    target.ivAllDelete = Utils.castView(view, R.id.iv_all_delete, "field 'ivAllDelete'", ImageView.class);
    ivAllDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_delete, "field 'tvOutDelete' and method 'onViewClicked'");
    target.tvOutDelete = Utils.castView(view, R.id.tv_out_delete, "field 'tvOutDelete'", TextView.class);
    tvOutDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearDelete = Utils.findRequiredViewAsType(source, R.id.linear_delete, "field 'linearDelete'", LinearLayout.class);
    target.linearNoData = Utils.findRequiredViewAsType(source, R.id.linear_noData, "field 'linearNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other four listeners, this one calls the no-argument onViewClicked overload,
        // so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.linearNoNetwork = Utils.findRequiredViewAsType(source, R.id.linear_no_network, "field 'linearNoNetwork'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call to unbind fails at the null check above.
    this.target = null;

    target.linearLeft = null;
    target.tvView = null;
    target.tvManage = null;
    target.refreshlistview = null;
    target.viewview = null;
    target.ivAllDelete = null;
    target.tvOutDelete = null;
    target.linearDelete = null;
    target.linearNoData = null;
    target.tvBtn = null;
    target.linearNoNetwork = null;

    // Removing the listeners drops the anonymous listener objects, each of which keeps a reference
    // to the activity.
    linearLeftView.setOnClickListener(null);
    linearLeftView = null;
    tvManageView.setOnClickListener(null);
    tvManageView = null;
    ivAllDeleteView.setOnClickListener(null);
    ivAllDeleteView = null;
    tvOutDeleteView.setOnClickListener(null);
    tvOutDeleteView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
