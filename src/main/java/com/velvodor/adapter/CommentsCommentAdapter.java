package com.velvodor.adapter;

import android.content.Context;

import com.velvodor.bean.CommentReplyList;

import java.util.List;

/**
 * The replies on the comment page: the same rows and callbacks as the article's reply dialog.
 */
public class CommentsCommentAdapter extends ArticleDetailDialogAdapter {

    /**
     * The arguments come in the reverse order of the parent's constructor. Pass the list first.
     */
    public CommentsCommentAdapter(List<CommentReplyList> list, Context context) {
        super(context, list);
    }
}
