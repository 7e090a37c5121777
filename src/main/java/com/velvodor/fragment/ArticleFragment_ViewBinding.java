/*
 * Wires ArticleFragment's views in the Butterknife way: the constructor looks up each required
 * view in source and stores it in the fragment's fields, and unbind undoes all of it, once.
 */
package com.velvodor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.syvoto.components.refreshview.RefreshListView;

/**
 * Binds ArticleFragment's list and no-network panel; its retry button calls onViewClicked().
 */
public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  private View tvBtnView;

  public ArticleFragment_ViewBinding(final ArticleFragment target, View source) {
    this.target = target;

    View view;
    target.refreshlv = Utils.findRequiredViewAsType(source, R.id.refreshlistview, "field 'refreshlv'", RefreshListView.class);
    target.linearNoNetwork = Utils.findRequiredViewAsType(source, R.id.linear_no_network, "field 'linearNoNetwork'", LinearLayout.class);
    // The button is found untyped first because the same view serves both the field and the click
    // listener; the lookup fails when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // The debouncing listener lets quick repeated taps collapse into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshlv = null;
    target.linearNoNetwork = null;
    target.tvBtn = null;

    // The listener is removed through the kept view, since target.tvBtn is already null here.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
