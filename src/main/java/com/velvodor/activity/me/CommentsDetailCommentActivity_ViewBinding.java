/*
 * Connects CommentsDetailCommentActivity's layout to its title, refreshable list, comment input
 * and reply button, and sends reply clicks to onViewClicked(View). Lookups run once in the
 * constructor; unbind may run only once and nulls the activity's fields.
 */
package com.velvodor.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.velvodor.custom.TitleView;
import com.syvoto.components.refreshview.RefreshListView;

/**
 * Binds CommentsDetailCommentActivity's views; the reply button calls onViewClicked(View).
 */
public class CommentsDetailCommentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private CommentsDetailCommentActivity target;

  private View tvReplyView;

  public CommentsDetailCommentActivity_ViewBinding(CommentsDetailCommentActivity target) {
    // The decor view is the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public CommentsDetailCommentActivity_ViewBinding(final CommentsDetailCommentActivity target, View source) {
    this.target = target;

    View view;
    // The field tvTabTitle is filled from the top_title id and must be a TitleView; a missing id
    // or other type throws IllegalStateException naming the field.
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTabTitle'", TitleView.class);
    target.refreshlistview = Utils.findRequiredViewAsType(source, R.id.refreshlistview, "field 'refreshlistview'", RefreshListView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClicked'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
    tvReplyView = view;
    // Drops a repeat tap on reply that arrives before the listener re-enables itself on the next
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentsDetailCommentActivity target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.refreshlistview = null;
    target.etComment = null;
    target.tvReply = null;

    // The listener captures the activity, so it is removed when the views are released.
    tvReplyView.setOnClickListener(null);
    tvReplyView = null;
  }
}
