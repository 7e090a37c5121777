/*
 * Fills two fields of FollowFragment from views found in source and clears them in unbind; each
 * lookup fails when the layout lacks the id or the view has another type.
 */
package com.velvodor.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds FollowFragment's tab strip and pager.
 */
public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    target.sTablayout = Utils.findRequiredViewAsType(source, R.id.sTablayout, "field 'sTablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FollowFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sTablayout = null;
    target.viewpager = null;
  }
}
