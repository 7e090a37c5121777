/*
 * Fills the four view fields of a followed-author row holder from the row's inflated view; the
 * holder's constructor triggers this through ButterKnife.bind. Every lookup is required, so a row
 * layout that lacks any of these ids fails at bind time. unbind nulls the fields and may run only
 * once.
 */
package com.velvodor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvodor.R;

public class FollowPeopleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowPeopleAdapter.ViewHolder target;

  public FollowPeopleAdapter$ViewHolder_ViewBinding(FollowPeopleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAuthorHead = Utils.findRequiredViewAsType(source, R.id.iv_author_head, "field 'ivAuthorHead'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.linearAuthor = Utils.findRequiredViewAsType(source, R.id.linear_author, "field 'linearAuthor'", LinearLayout.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
  }

  @Override
  public void unbind() {
    FollowPeopleAdapter.ViewHolder target = this.target;
    // A non-null target is what shows that the bindings are still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAuthorHead = null;
    target.tvType = null;
    target.linearAuthor = null;
    target.ivFollow = null;
  }
}
