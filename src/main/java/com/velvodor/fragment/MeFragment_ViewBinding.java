/*
 * Connects a MeFragment instance to its inflated layout. It looks up eleven views by id and stores
 * them in the fragment's fields. Eight of those views get a click listener that forwards to the
 * fragment's onViewClicked, and the binding keeps a reference to each so it can detach them later.
 * unbind nulls the fragment's fields, removes those listeners and clears target. A second unbind
 * call throws IllegalStateException, so the fragment should call unbind once per bind.
 */
package com.velvodor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private MeFragment target;

  /**
   * Holds the clickable views so unbind can still detach their listeners after the fragment's own
   * fields are nulled.
   */
  private View unloginView;
  private View meHeadView;
  private View linearSignView;
  private View linearPersonalDataView;
  private View linearCollectView;
  private View linearFeedbackView;
  private View linearSetView;
  private View linearMycommentView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so a missing
    // or renamed id shows up at bind time rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.tv_unlogin, "field 'tvUnlogin' and method 'onViewClicked'");
    target.tvUnlogin = Utils.castView(view, R.id.tv_unlogin, "field 'tvUnlogin'", TextView.class);
    unloginView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the clicked view to
    // onViewClicked, which branches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_me_head, "field 'ivMeHead' and method 'onViewClicked'");
    target.ivMeHead = Utils.castView(view, R.id.iv_me_head, "field 'ivMeHead'", ImageView.class);
    meHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views have no click handling, so only the typed field is set and no view
    // reference is kept.
    target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
    target.tvMeSign = Utils.findRequiredViewAsType(source, R.id.tv_me_sign, "field 'tvMeSign'", TextView.class);
    target.linearLogin = Utils.findRequiredViewAsType(source, R.id.linear_login, "field 'linearLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_sign, "field 'linearSign' and method 'onViewClicked'");
    target.linearSign = Utils.castView(view, R.id.linear_sign, "field 'linearSign'", LinearLayout.class);
    linearSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_personal_data, "field 'linearPersonalData' and method 'onViewClicked'");
    target.linearPersonalData = Utils.castView(view, R.id.linear_personal_data, "field 'linearPersonalData'", LinearLayout.class);
    linearPersonalDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_collect, "field 'linearCollect' and method 'onViewClicked'");
    target.linearCollect = Utils.castView(view, R.id.linear_collect, "field 'linearCollect'", LinearLayout.class);
    linearCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_feedback, "field 'linearFeedback' and method 'onViewClicked'");
    target.linearFeedback = Utils.castView(view, R.id.linear_feedback, "field 'linearFeedback'", LinearLayout.class);
    linearFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_set, "field 'linearSet' and method 'onViewClicked'");
    target.linearSet = Utils.castView(view, R.id.linear_set, "field 'linearSet'", LinearLayout.class);
    linearSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_mycomment, "field 'linearMycomment' and method 'onViewClicked'");
    target.linearMycomment = Utils.castView(view, R.id.linear_mycomment, "field 'linearMycomment'", LinearLayout.class);
    linearMycommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // Copying target into a local and then nulling the field means a second unbind call throws
    // here instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases the views it would otherwise keep after its view
    // hierarchy is gone.
    target.tvUnlogin = null;
    target.ivMeHead = null;
    target.tvMeName = null;
    target.tvMeSign = null;
    target.linearLogin = null;
    target.linearSign = null;
    target.linearPersonalData = null;
    target.linearCollect = null;
    target.linearFeedback = null;
    target.linearSet = null;
    target.linearMycomment = null;

    // Each listener captures the fragment, so removing it stops these views from keeping the
    // fragment reachable; the view references are then dropped as well.
    unloginView.setOnClickListener(null);
    unloginView = null;
    meHeadView.setOnClickListener(null);
    meHeadView = null;
    linearSignView.setOnClickListener(null);
    linearSignView = null;
    linearPersonalDataView.setOnClickListener(null);
    linearPersonalDataView = null;
    linearCollectView.setOnClickListener(null);
    linearCollectView = null;
    linearFeedbackView.setOnClickListener(null);
    linearFeedbackView = null;
    linearSetView.setOnClickListener(null);
    linearSetView = null;
    linearMycommentView.setOnClickListener(null);
    linearMycommentView = null;
  }
}
