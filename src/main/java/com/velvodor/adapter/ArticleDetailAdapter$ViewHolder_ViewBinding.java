/*
 * Connects one comment row's views to its ViewHolder. The constructor finds each view in the
 * inflated row by id and stores it in the matching holder field. unbind() later sets every one of
 * those fields back to null. Construct the binding before the holder's fields are read, and call
 * unbind() at most once for each binding.
 */
package com.velvodor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvodor.R;
import com.zhuang.likeviewlibrary.LikeView;

/**
 * Binds the row views of an ArticleDetailAdapter.ViewHolder from item_comment_list.
 */
public class ArticleDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is null after unbind, which is how a repeated
   * unbind is detected.
   */
  private ArticleDetailAdapter.ViewHolder target;

  public ArticleDetailAdapter$ViewHolder_ViewBinding(ArticleDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class. The quoted field name only labels that error message.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.likeView = Utils.findRequiredViewAsType(source, R.id.like_view, "field 'likeView'", LikeView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.linearCommentGrey = Utils.findRequiredViewAsType(source, R.id.linear_comment_grey, "field 'linearCommentGrey'", LinearLayout.class);
    target.linearAll = Utils.findRequiredViewAsType(source, R.id.linear_all, "field 'linearAll'", LinearLayout.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvReplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_reply_number, "field 'tvReplyNumber'", TextView.class);
    target.linearNoData = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'linearNoData'", LinearLayout.class);
    target.linearClickReply = Utils.findRequiredViewAsType(source, R.id.linear_click_reply, "field 'linearClickReply'", LinearLayout.class);
    target.linearZan = Utils.findRequiredViewAsType(source, R.id.linear_zan, "field 'linearZan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArticleDetailAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding cannot be used again.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views. Any code that reads
    // them after this gets null.
    target.ivPhoto = null;
    target.tvName = null;
    target.likeView = null;
    target.tvContent = null;
    target.tvDelete = null;
    target.tvAnswer = null;
    target.tvTime = null;
    target.linearCommentGrey = null;
    target.linearAll = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvReplyNumber = null;
    target.linearNoData = null;
    target.linearClickReply = null;
    target.linearZan = null;
  }
}
