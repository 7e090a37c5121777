/*
 * Adapts a list of comment notifications into rows. Each row shows the creation time and a message
 * that depends on whether the comment's user id matches the "userid" stored in preferences; the
 * leading part of the message is coloured blue. A shared DeleteModle decides whether the delete
 * column is shown and whether every circle icon is drawn as selected; otherwise each item's own
 * select flag picks the icon. Clicks on the circle go to the DeleteItem listener, which must be
 * set with setDeleteItem before delete mode is turned on.
 */
package com.velvodor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velvodor.R;
import com.velvodor.bean.DeleteModle;
import com.velvodor.bean.MyCommentsList;
import com.velvodor.custom.SharedPrefUtility;

import java.util.List;

public class MyCommentsAdapter extends BaseAdapter {
    private Context context;
    private List<MyCommentsList> list;
    /**
     * Overwritten on every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder holder;
    /**
     * Read on every bind, so changes to it only appear when rows are next rebound.
     */
    private DeleteModle deleteModle;
    private DeleteItem delete;

    public void setDeleteItem(DeleteItem delete) {
        this.delete = delete;
    }

    public interface DeleteItem {
        /**
         * Receives the row position, the clicked view and that item's comment id.
         */
        void DeleteItem(int positon, View v, String talkId);
    }

    public MyCommentsAdapter(Context context, List<MyCommentsList> list, DeleteModle deleteModle) {
        this.context = context;
        this.list = list;
        this.deleteModle = deleteModle;
    }

    @Override
    public int getCount() {
        // The row count follows the list passed to the constructor, so the list must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers must read rows from the list by position themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A new row and its holder are created only when no convertView is
        // given, and the holder is stored as the row's tag so later reuses can fetch it back.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_message, null);
            convertView.setTag(holder = new ViewHolder(convertView));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvMessageTime.setText( list.get(position).getCreateDateText());
        //若是自己发表的评论
        if (list.get(position).getUserId().equals((String) SharedPrefUtility.getParam(context, "userid", ""))) {
            SpannableStringBuilder style;
            // Comments written by the current user show a fixed text. When no "userid" is stored,
            // the preference lookup defaults to an empty string.
            style = new SpannableStringBuilder("我发表了一条评论！");
            // Only the first character is coloured, because the span runs from index 0 up to 1,
            // exclusive.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#2198F3")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvMessageContent.setText(style);
        } else {
            SpannableStringBuilder style;
            style = new SpannableStringBuilder(list.get(position).getUserName() + "对你的评论进行回复");
            // The span covers exactly the user name: for a name of 3 characters the range is 0 to
            // 3, so the appended reply text keeps the default colour.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#2198F3")), 0, list.get(position).getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvMessageContent.setText(style);
        }
        if(deleteModle.isVisible()){
            holder.linearDelete.setVisibility(View.VISIBLE);
            // The listener is set again on every bind so that a recycled row reports its current
            // position and comment id.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete.DeleteItem(position,v, list.get(position).getCommentId());
                }
            });
        }else {
            holder.linearDelete.setVisibility(View.GONE);
        }
        //加载圆圈
        if (deleteModle.isAllselect()) {
            // Select-all mode overrides each item's own select flag.
            Glide.with(context).load(R.mipmap.oval_select).into(holder.ivDelete);
        }else {
            // The unselected icon is requested first and then replaced by one of the two loads
            // below; the last Glide request into the same view decides what is shown.
            Glide.with(context).load(R.mipmap.oval_unselect).into(holder.ivDelete);
            //判断是否已经选择
            if(list.get(position).isSelect()){
                Glide.with(context)
                        .load(R.mipmap.oval_select)
                        .into(holder.ivDelete);
            }else
            {
                Glide.with(context)
                        .load(R.mipmap.oval_unselect)
                        .into(holder.ivDelete);
            }

        }
        return convertView;
    }


    /**
     * Its fields are filled by ButterKnife.bind through MyCommentsAdapter$ViewHolder_ViewBinding
     * when a row is first inflated.
     */
    static class ViewHolder {
        TextView tvMessageTime;
        TextView tvMessageContent;
        ImageView ivDelete;
        LinearLayout linearDelete;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
