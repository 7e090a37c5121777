/*
 * Fills FriendDynamicsFragment's list, empty-state and button fields from source and gives the
 * button a debounced listener that calls onViewClicked; unbind undoes this, once.
 */
package com.velvodor.fragment.follow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.syvoto.components.refreshview.RefreshListView;

/**
 * Binds FriendDynamicsFragment's views; the no-network panel's button calls onViewClicked().
 */
public class FriendDynamicsFragment_ViewBinding implements Unbinder {
  private FriendDynamicsFragment target;

  private View tvBtnView;

  public FriendDynamicsFragment_ViewBinding(final FriendDynamicsFragment target, View source) {
    this.target = target;

    View view;
    target.refreshlistview = Utils.findRequiredViewAsType(source, R.id.refreshlistview, "field 'refreshlistview'", RefreshListView.class);
    // This layout's ids are linear_noNetwork and linear_noData, not linear_no_network and
    // linear_no_data as in the other bindings, so the fragment's layout must use these spellings.
    target.linearNoNetwork = Utils.findRequiredViewAsType(source, R.id.linear_noNetwork, "field 'linearNoNetwork'", LinearLayout.class);
    target.linearNoData = Utils.findRequiredViewAsType(source, R.id.linear_noData, "field 'linearNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    // tvBtnView keeps the view so unbind can remove the listener after target.tvBtn is null.
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FriendDynamicsFragment target = this.target;
    // Throws on a second unbind, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshlistview = null;
    target.linearNoNetwork = null;
    target.linearNoData = null;
    target.tvBtn = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
