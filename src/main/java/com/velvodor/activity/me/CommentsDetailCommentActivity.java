/*
 * Shows one comment in a list header, filled from intent extras, above a paged list of replies to
 * it, and lets the user like, answer and delete replies. onCreate reads the extras and requests
 * page mCurrentPage of replies. It then wires pull-to-refresh, the header and the adapter
 * callbacks. Replies fetched by getCommentReply are appended to listData, the list the adapter
 * shows; pull-down, a successful post and a successful delete clear it and fetch again. Tapping an
 * answer link sets isReplay or isHeadReplay, which onViewClicked reads to prefix the posted text
 * with the name being answered.
 */
package com.velvodor.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvodor.R;
import com.velvodor.activity.article.ArticleDetialsActivity;
import com.velvodor.adapter.CommentsCommentAdapter;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.bean.CommentReplyList;
import com.velvodor.custom.ButtomDialogView;
import com.velvodor.custom.GlideUtils.GlideCircleTransform;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.custom.TitleView;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.github.lazylibrary.util.DateUtil;
import com.github.lazylibrary.util.PhoneUtil;
import com.syvoto.components.refreshview.RefreshBase;
import com.syvoto.components.refreshview.RefreshListView;
import com.zhuang.likeviewlibrary.LikeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情
 */

public class CommentsDetailCommentActivity extends BaseActivityOld {
    /**
     * Expected to be filled by ButterKnife.bind in onCreate, before any of these four views is
     * used.
     */
    TitleView tvTabTitle;
    RefreshListView refreshlistview;
    EditText etComment;
    TextView tvReply;
    /**
     * Backing list shared with the adapter. Pages from getCommentReply are appended here, so it
     * must be cleared before reloading from page 1 or rows would repeat.
     */
    private List<CommentReplyList> listData = new ArrayList<>();
    private CommentsCommentAdapter adapter;

    private LikeView likeViewHead;

    private ImageView ivphotohead;
    private TextView tvNameHead;
    private TextView tvTimeHead;
    private TextView tvContentHead;
    private TextView tvContentContentHead;


    //上一界面的数据
    private String previousContent;
    private String previousYuanWen;
    private String previousTime;
    private String previousName;
    private String previousHeadurl;
    private boolean previousIsAgree;
    private int previousSuppurtsCount;
    /**
     * commentId is the parent id used when listing and posting replies, while firstCommentId is
     * the id liked from the header.
     */
    private String commentId;
    private int articleId;
    private String uniquePsuedoID;
    private String imageUrl;
    private String authorid;
    private String firstCommentId;
    /**
     * isReplay is set by a row's answer link and isHeadReplay by the header's. Both are cleared
     * only after a successful post, and isReplay takes precedence in onViewClicked.
     */
    private boolean isReplay = false;
    private boolean isHeadReplay = false;

    /**
     * Index into listData of the row being answered, read when the reply is posted.
     */
    private int replayPostion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_detail_comment);
        ButterKnife.bind(this);
        // Device id sent along with each reply-list request.
        uniquePsuedoID = PhoneUtil.getUniquePsuedoID();
        previousContent = getIntent().getStringExtra("PreviousContent");//内容
        previousYuanWen = getIntent().getStringExtra("PreviousYuanWen");//原文
        previousTime = getIntent().getStringExtra("PreviousTime");//时间
        previousName = getIntent().getStringExtra("PreviousName");//名字
        previousHeadurl = getIntent().getStringExtra("PreviousHeadurl");//头像
        previousIsAgree = getIntent().getBooleanExtra("PreviousIsAgree", false);//是否点赞
        // Boolean and int extras fall back to false and 0 when missing, and string extras are null
        // when absent.
        previousSuppurtsCount = getIntent().getIntExtra("PreviousSuppurtsCount", 0);

        commentId = getIntent().getStringExtra("CommentId");//这评论的评论id
        firstCommentId = getIntent().getStringExtra("FirstCommentId");//这评论的id

        // Defaults to 0 when the extra is missing, so "0" is then sent as the article id.
        articleId = getIntent().getIntExtra("ArticleId", 0);
        imageUrl = getIntent().getStringExtra("ImageUrl");//这篇文章的图片
        authorid = getIntent().getStringExtra("Authorid");//这篇文章的作者id


        tvTabTitle.setTitleText("评论详情");

        //获取评论列表
        getCommentReply();

        // Both pull directions are enabled, but pull-up is further gated by hasMoreData, which is
        // set from each page's size.
        refreshlistview.setPullLoadEnabled(true);
        refreshlistview.setPullRefreshEnabled(true);
        refreshlistview.setLastUpdatedLabel(DateUtil.getNowTime());
        refreshlistview.setOnRefreshListener(new RefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(RefreshBase<ListView> listViewRefreshBase) {
                // Restarts at page 1 and empties the list first, so the fresh first page replaces
                // the old rows instead of following them.
                mCurrentPage = 1;
                listData.clear();
                adapter.notifyDataSetChanged();
                getCommentReply();
            }

            @Override
            public void onPullUpToRefresh(RefreshBase<ListView> listViewRefreshBase) {
                if (refreshlistview == null) {
                    return;
                }
                // When the last page came back short, hasMoreData is false and the pull sends no
                // request.
                if (refreshlistview.hasMoreData()) {
                    // Pull-up appends the next page.
                    mCurrentPage++;
                    getCommentReply();
                }
            }
        });
        //隐藏滚动条
        ListView refreshableView = refreshlistview.getRefreshableView();
        // A divider height of zero removes the separators between rows.
        refreshableView.setDividerHeight(0);
        refreshableView.setVerticalScrollBarEnabled(false);

        View headView = View.inflate(this, R.layout.message_head, null);
        // The header is added before setAdapter further down; older ListView versions reject
        // addHeaderView once an adapter is set.
        refreshableView.addHeaderView(headView);

        //点赞
        likeViewHead = (LikeView) headView.findViewById(R.id.likeView);
        // These header views show the parent comment's avatar, name, text, quoted article text and
        // time.
        ivphotohead = (ImageView) headView.findViewById(R.id.iv_photo);//头像
        tvNameHead = (TextView) headView.findViewById(R.id.tv_name);//名字
        tvContentContentHead = (TextView) headView.findViewById(R.id.tv_comment_comment);//评论
        tvContentHead = (TextView) headView.findViewById(R.id.tv_content);//原文
        tvTimeHead = (TextView) headView.findViewById(R.id.tv_time);//时间

        TextView tvAnswerHead = (TextView) headView.findViewById(R.id.tv_answer);

        LinearLayout linearyuanwen = (LinearLayout) headView.findViewById(R.id.linear_yuanwen);
        // Tapping the quoted article opens its detail screen with the article id, author id and
        // image URL taken from the extras.
        linearyuanwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {     //跳转到原文
                Intent intent = new Intent(CommentsDetailCommentActivity.this, ArticleDetialsActivity.class);
                intent.putExtra("articleId", articleId);
                intent.putExtra("authorId", authorid);
                intent.putExtra("imagurl", imageUrl);
                startActivity(intent);
            }
        });


        tvNameHead.setText(previousName);


        likeViewHead.setLikeCount(previousSuppurtsCount);
        likeViewHead.setHasLike(previousIsAgree);
        //点赞监听，true是取消，false是添加
        likeViewHead.setOnLikeListeners(new LikeView.OnLikeListeners() {
            @Override
            public void like(boolean type) {
                // type is true when the user cancels a like. Both branches offset the count
                // received in the intent rather than the number on screen: with 5 passed in,
                // cancelling shows 4 and liking shows 6.
                likeViewHead.setHasLike(!type);
                if (type) {
                    likeViewHead.setLikeCount(previousSuppurtsCount - 1);
                } else {
                    likeViewHead.setLikeCount(previousSuppurtsCount + 1);
                }
                // The same request is sent for liking and cancelling, using the header comment's
                // firstCommentId.
                zan(firstCommentId);

            }
        });

        // Only a value containing "http" is loaded as a URL; anything else shows the bundled
        // default avatar. Both paths crop the image to a circle.
        if (previousHeadurl.contains("http")) {
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            options.transform(new GlideCircleTransform(this));
            Glide
                    .with(this)
                    .load(previousHeadurl)
                    .apply(options)
                    .into(ivphotohead);
        } else {
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            options.transform(new GlideCircleTransform(this));
            Glide
                    .with(this)
                    .load(R.mipmap.head_image_icon)
                    .apply(options)
                    .into(ivphotohead);
        }
        tvTimeHead.setText(previousTime);
        tvContentHead.setText(previousYuanWen);
        tvContentContentHead.setText(previousContent);


        // Answering the header comment sets the hint to the parent's author, focuses the field and
        // opens the keyboard. isHeadReplay then makes the post carry that name as a prefix.
        tvAnswerHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etComment.setHint("回复@" + previousName);
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
                //显示键盘
                InputMethodManager imm = (InputMethodManager) etComment.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Called right after requestFocus so the keyboard appears without the user tapping
                // the field.
                imm.showSoftInput(etComment, 0);
                isHeadReplay = true;
            }
        });


        adapter = new CommentsCommentAdapter(listData, this);
        refreshableView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // i is the tapped row's position, stored in replayPostion so that onViewClicked can read
        // that row's user name when posting.
        adapter.setAnswerComment(new CommentsCommentAdapter.AnswerComment() {
            @Override
            public void answerComment(int i, String commentId) {
                isReplay = true;
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
                //显示键盘
                InputMethodManager imm = (InputMethodManager) etComment.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etComment, 0);
                etComment.setHint("回复@" + previousName);
                replayPostion = i;
            }
        });


        // On each press the hint is reset: it shows the parent's name only while isReplay is set,
        // so a header reply gets the generic hint once the field is touched. Returning false lets
        // the EditText still handle the touch for focus and cursor.
        etComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isReplay) {
                        etComment.setHint("回复@" + previousName);
                    } else {
                        etComment.setHint("回复");
                    }
                }
                return false;
            }
        });

        // A like tap on a row sends that row's comment id to the same like request the header
        // uses.
        adapter.setZanComment(new CommentsCommentAdapter.ZanComment() {
            @Override
            public void zanComment(int i, String commentId, boolean iscancle) {
                zan(commentId);
            }
        });

        //删除自己的评论
        adapter.setDeleteSubMeComment(new CommentsCommentAdapter.DeleteSubMeComment() {
            // Asks for confirmation in a bottom dialog; only the confirm button deletes, and both
            // buttons dismiss the dialog.
            @Override
            public void deleteSubMeComment(int i, final String commentId) {
                View view = View.inflate(CommentsDetailCommentActivity.this, R.layout.delete_comment_bottom, null);
                final ButtomDialogView dialogView = new ButtomDialogView(CommentsDetailCommentActivity.this, view, true, true);
                TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
                LinearLayout linearCancle = (LinearLayout) view.findViewById(R.id.linear_cancle);
                linearCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                    }
                });
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteSubComment(commentId);
                        dialogView.dismiss();
                    }
                });
                dialogView.show();
            }
        });
    }

    //删除自己子品论
    private void deleteSubComment(String commentId) {
        // The progress bar is hidden again in onFinished, whatever the outcome.
        showProgressBar();
        //创建一个数组，里面存放的是评论id，我们做的是删除一条，所以数组中只有一个值。
        ArrayList<String> commentIdList = new ArrayList<String>();
        commentIdList.add(commentId);
        HttpInvoke.delComment((String) SharedPrefUtility.getParam(this, "token", ""),
                (String) SharedPrefUtility.getParam(this, "userid", ""),
                commentIdList, new AbsHttpInvoke<String>() {
                    @Override
                    public void onSuccess(String result) {
                        showToastLong(JSONHelper.getMsg(result));
                        // The server's message is shown whether or not the delete succeeded; only
                        // on success is the list emptied and reloaded.
                        if (JSONHelper.getsuccess(result)) {
                            //首先要清空评论列表
                            listData.clear();
                            //然后将适配器上的数据清空
                            adapter.notifyDataSetChanged();
                            //重新加载数据
                            getCommentReply();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hideProgressBar();
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }


    //评论
    private void addComment(String s) {
        showProgressBar();
        // Posts under the current article with commentId as the parent. The text arrives with any
        // reply prefix already added by onViewClicked.
        HttpInvoke.addComment((String) SharedPrefUtility.getParam(this, "token", ""), String.valueOf(articleId), commentId, s, (String) SharedPrefUtility.getParam(this, "userid", ""), new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                if (JSONHelper.getsuccess(result)) {
                    showToastLong("评论成功！");
                    // On success both reply flags and the input are reset, and the list reloads
                    // from page 1 so the new reply appears.
                    isReplay = false;
                    isHeadReplay = false;
                    etComment.setText("");
                    mCurrentPage = 1;
                    listData.clear();
                    adapter.notifyDataSetChanged();
                    getCommentReply();
                } else {
                    showToastLong(JSONHelper.getMsg(result));
                }
            }

            @Override
            public void onFinished() {
                hideProgressBar();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    //获取评论列表
    private void getCommentReply() {
        showProgressBar();
        // Requests page mCurrentPage, with a page size of 10, for the parent commentId, sending
        // the user id and device id with it.
        HttpInvoke.getCommentReplyList(String.valueOf(articleId), (String) SharedPrefUtility.getParam(this, "userid", ""), uniquePsuedoID, commentId, mCurrentPage, 10, null, "", new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                List<CommentReplyList> commentReply = JSONHelper.getCommentReply(result);
                if (commentReply.size() > 0) {
                    listData.addAll(commentReply);
                    adapter.notifyDataSetChanged();
                    // A full page of 10 means more may exist. Example: 23 replies arrive as 10, 10
                    // and 3; the third page sets hasMoreData to false, so further pull-ups send
                    // nothing.
                    if (commentReply.size() == 10) {
                        //有数据
                        refreshlistview.setHasMoreData(true);
                    } else {
                        //没有更多数据
                        refreshlistview.setHasMoreData(false);
                    }
                } else {
                    //没有数据
                    refreshlistview.setHasMoreData(false);
                    // An empty page still refreshes the adapter, so a list cleared before the
                    // reload is drawn empty.
                    if (commentReply.size() == 0) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                hideProgressBar();
                // Both refresh states are completed whichever pull started the request, including
                // the first load from onCreate.
                refreshlistview.onPullDownRefreshComplete();
                refreshlistview.onPullUpRefreshComplete();
                refreshlistview.setLastUpdatedLabel(DateUtil.getNowTime());
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    //点赞或取消点赞
    private void zan(String commentId) {
        // Sends the "AgreeComment" action with the user's token for the given comment; the screen
        // is not updated from the response.
        HttpInvoke.SupportCollectHot((String) SharedPrefUtility.getParam(this, "token", ""), commentId, "AgreeComment", new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                JSONHelper.getsuccess(result);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reply:
                //回复
                String s = etComment.getText().toString();
                // Empty text only shows a toast, and nothing is sent.
                if (TextUtils.isEmpty(s)) {
                    showToastLong("评论不能为空！");
                } else {
                    // isReplay is checked before isHeadReplay, so when both are set the row's user
                    // name is used. Example: answering a row by user A posts "回复@A： " followed by
                    // the typed text.
                    if (isReplay) {
                        addComment("回复@" + listData.get(replayPostion).getUserName() + "： " + s);
                    } else if (isHeadReplay) {
                        addComment("回复@" + previousName + "： " + s);
                    } else {
                        addComment(s);
                    }
                }

                break;
        }
    }

}
