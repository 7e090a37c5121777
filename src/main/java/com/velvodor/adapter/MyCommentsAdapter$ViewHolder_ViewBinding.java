/*
 * Connects a MyCommentsAdapter.ViewHolder to the views of one list row. The constructor looks up
 * four child views of the row by id and stores them in the holder's fields. unbind clears those
 * fields again, and it can run only once per binding.
 */
package com.velvodor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvodor.R;

public class MyCommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled; it is set to null on unbind, and that null is how a second
   * unbind is detected.
   */
  private MyCommentsAdapter.ViewHolder target;

  @UiThread
  public MyCommentsAdapter$ViewHolder_ViewBinding(MyCommentsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a row layout without one of these ids, or with another view type
    // under it, fails here with an error naming the field.
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.linearDelete = Utils.findRequiredViewAsType(source, R.id.linear_delete, "field 'linearDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a later unbind call fails at the check above.
    this.target = null;

    target.tvMessageTime = null;
    target.tvMessageContent = null;
    target.ivDelete = null;
    target.linearDelete = null;
  }
}
