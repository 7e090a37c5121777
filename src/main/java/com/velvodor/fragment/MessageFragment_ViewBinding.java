/*
 * Fills MessageFragment's view fields from source and hangs a debounced click listener on the
 * tv_btn view; unbind clears the fields and detaches that listener, and may run only once per
 * binding.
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
 * Binds MessageFragment's views; the no-network panel's button calls onViewClicked().
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View tvBtnView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // The button is bound first and kept in tvBtnView, so unbind can still reach it after the
    // fragment's field is nulled.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // The listener holds the fragment, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.refreshlistview = Utils.findRequiredViewAsType(source, R.id.refreshlistview, "field 'refreshlistview'", RefreshListView.class);
    target.linearNoNetwork = Utils.findRequiredViewAsType(source, R.id.linear_no_network, "field 'linearNoNetwork'", LinearLayout.class);
    // linear_no_data must exist in the layout as a LinearLayout, or binding fails.
    target.linearNoData = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'linearNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtn = null;
    target.refreshlistview = null;
    target.linearNoNetwork = null;
    target.linearNoData = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
