/*
 * Fills the rows of a reply list from CommentReplyList items and sends taps to callbacks the owner
 * registers through four setters. Each bind loads the avatar, or a default icon, as a
 * center-cropped circle. It shows name, text and time, and sets the LikeView from the reply's
 * count and like flag. A like or unlike first changes the item itself and then calls the like
 * callback, so a later redraw shows the new state.
 */
package com.velvodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvodor.R;
import com.velvodor.bean.CommentReplyList;
import com.velvodor.custom.CustomBeanAdapter;
import com.velvodor.custom.GlideUtils.GlideCircleTransform;
import com.zhuang.likeviewlibrary.LikeView;

import java.util.List;

/**
 * The replies of one comment: head (tap: the author), name, text, time, like, a reply to it, and
 * delete on one's own.
 */
public class ArticleDetailDialogAdapter extends CustomBeanAdapter<CommentReplyList> {
    /**
     * Callbacks stay null until their setters run. Only the head tap checks for null; the like,
     * delete and answer taps call theirs directly, so those setters must run before rows can be
     * tapped.
     */
    private DeleteSubMeComment delete;
    private ClickHead clickHead;
    private ZanComment zan;
    private AnswerComment answer;

    public interface DeleteSubMeComment {
        void deleteSubMeComment(int position, String commentId);
    }

    public interface ClickHead {
        void clickHead(String id);
    }

    public interface ZanComment {
        void zanComment(int position, String commentId, boolean isAgree);
    }

    public interface AnswerComment {
        void answerComment(int position, String commentId);
    }

    public ArticleDetailDialogAdapter(Context context, List<CommentReplyList> list) {
        super(context, list);
    }

    public void setDeleteSubMeComment(DeleteSubMeComment delete) {
        this.delete = delete;
    }

    public void setClickHead(ClickHead clickHead) {
        this.clickHead = clickHead;
    }

    public void setZanComment(ZanComment zan) {
        this.zan = zan;
    }

    public void setAnswerComment(AnswerComment answer) {
        this.answer = answer;
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its views, so every text, image and listener below is set again on
        // each bind to replace the previous reply's.
        if (convertView == null) {
            convertView = adapterInflater.inflate(R.layout.item_reply, parent, false);
        }
        final CommentReplyList reply = getItem(position);
        ImageView head = (ImageView) convertView.findViewById(R.id.iv_photo);
        // An empty or null head URL loads the default icon resource instead. The cast to Object
        // lets one load call take either the int resource or the String URL.
        Glide.with(adapterContext).load(TextUtils.isEmpty(reply.getHeadUrl()) ? (Object) R.mipmap.head_image_icon : reply.getHeadUrl())
                .apply(new RequestOptions().centerCrop().transform(new GlideCircleTransform(adapterContext))).into(head);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the comment page (CommentsCommentAdapter) sets no head listener
                if (clickHead != null) {
                    clickHead.clickHead(reply.getAuthorId());
                }
            }
        });
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(reply.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(reply.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(reply.getPublishDateText());
        LikeView likeView = (LikeView) convertView.findViewById(R.id.like_view);
        likeView.setLikeCount(reply.getSupportCount());
        likeView.setHasLike(reply.isIsAgree());
        likeView.setOnLikeListeners(new LikeView.OnLikeListeners() {
            @Override
            public void like(boolean isCancel) {
                // isCancel true means the like was taken back. For example, count 5 becomes 4 and
                // the flag false; when isCancel is false, 5 becomes 6 and the flag true.
                reply.setIsAgree(!isCancel);
                reply.setSupportCount(reply.getSupportCount() + (isCancel ? -1 : 1));
                // position is the one captured when this row was bound.
                zan.zanComment(position, reply.getCommentId(), !isCancel);
            }
        });
        TextView tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
        // GONE also removes the button from the layout, so rows for other people's replies take no
        // space for it.
        tvDelete.setVisibility(reply.isIsMine() ? View.VISIBLE : View.GONE);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the row position with the reply's own comment id so the owner can both
                // call the server and drop the row.
                delete.deleteSubMeComment(position, reply.getCommentId());
            }
        });
        convertView.findViewById(R.id.tv_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.answerComment(position, reply.getCommentId());
            }
        });
        return convertView;
    }
}
