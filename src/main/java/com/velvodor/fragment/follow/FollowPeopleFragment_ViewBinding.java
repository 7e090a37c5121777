/*
 * Fills FollowPeopleFragment's five view fields from source, binding the tv_btn button first and
 * giving it a debounced listener that calls onViewClicked; unbind clears all five, detaches the
 * listener and can run once.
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
 * Binds FollowPeopleFragment's views; the no-network panel's button calls onViewClicked().
 */
public class FollowPeopleFragment_ViewBinding implements Unbinder {
  private FollowPeopleFragment target;

  private View tvBtnView;

  public FollowPeopleFragment_ViewBinding(final FollowPeopleFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the layout lacks tv_btn, and castView fails when that view isn't a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    // Kept apart from the field so unbind can detach the listener after nulling target.tvBtn.
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.linearNoNetwork = Utils.findRequiredViewAsType(source, R.id.linear_no_network, "field 'linearNoNetwork'", LinearLayout.class);
    target.refreshlistview = Utils.findRequiredViewAsType(source, R.id.refreshlistview, "field 'refreshlistview'", RefreshListView.class);
    target.linearNoData = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'linearNoData'", LinearLayout.class);
    // tvNoDataFollow is the one field not shared with the other list fragments' bindings.
    target.tvNoDataFollow = Utils.findRequiredViewAsType(source, R.id.tv_no_data_follow, "field 'tvNoDataFollow'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowPeopleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw IllegalStateException.
    this.target = null;

    target.tvBtn = null;
    target.linearNoNetwork = null;
    target.refreshlistview = null;
    target.linearNoData = null;
    target.tvNoDataFollow = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
