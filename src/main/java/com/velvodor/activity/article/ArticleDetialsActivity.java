/*
 * Shows one article, chosen by the articleId, imagurl and authorId intent extras. The article's
 * body blocks sit in a header list above a paged list of top-level comments, and a bottom bar lets
 * the user comment, like, collect and share. onCreate wires the views and adapter callbacks, then,
 * when a network state is available, getData loads the article and getCommentList loads comment
 * page mCurrentPage, ten at a time. Tapping a comment's reply action opens a dialog whose paged
 * reply list shares the fields listCommentReply, mCurrentPagesub, isReply and replyPostion, and
 * closing that dialog reloads the comments from page 1. Each server call goes through HttpInvoke
 * with an AbsHttpInvoke callback that reads the JSON success flag and message through JSONHelper.
 */
package com.velvodor.activity.article;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvodor.Application;
import com.velvodor.R;
import com.velvodor.activity.login.LoginActivity;
import com.velvodor.adapter.ArticleDetailAdapter;
import com.velvodor.adapter.ArticleDetailDialogAdapter;
import com.velvodor.adapter.ShowWebviewAdapter;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.bean.ArticleDetail;
import com.velvodor.bean.CommentList;
import com.velvodor.bean.CommentReplyList;
import com.velvodor.custom.ButtomDialogView;
import com.velvodor.custom.CenterDialogRVView;
import com.velvodor.custom.ConfirmDialog;
import com.velvodor.custom.GlideUtils.GlideCircleTransform;
import com.velvodor.custom.PicassoSampleActivity;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.custom.share.AnimUtil;
import com.velvodor.custom.share.SharePopupWindow;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.velvodor.utils.eventbus.MessageEvent;
import com.github.lazylibrary.util.DateUtil;
import com.github.lazylibrary.util.NetWorkUtils;
import com.github.lazylibrary.util.PhoneUtil;
import com.syvoto.components.refreshview.RefreshBase;
import com.syvoto.components.refreshview.RefreshListView;
import com.zhuang.likeviewlibrary.LikeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on BaseActivityOld for showProgressBar, hideProgressBar, showToastLong and the comment
 * page counter mCurrentPage, which the pull-to-refresh listener, the dialog's dismiss listener and
 * the add and delete paths all reset to 1 before reloading.
 */
public class ArticleDetialsActivity extends BaseActivityOld {
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.linear_left)
    LinearLayout linearLeft;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.linear_top)
    LinearLayout linearTop;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.linear_comment)
    LinearLayout linearComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    @BindView(R.id.linear_no_network)
    LinearLayout linearNoNetwork;
    @BindView(R.id.refreshlistview)
    RefreshListView refreshlistview;
    @BindView(R.id.relativeRefreshlistview)
    RelativeLayout relativeRefreshlistview;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.linear_zan)
    LinearLayout linearZan;
    @BindView(R.id.linear_bottom_zan_collect)
    LinearLayout linearBottomZanCollect;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.linearAll)
    LinearLayout linearAll;
    @BindView(R.id.linear_share)
    LinearLayout linearShare;
    /**
     * Both views live in the header row that onCreate inflates and adds to the outer list.
     */
    private TextView tvTitle, tvFrom;
    /**
     * lv is the list inside refreshlistview and shows the comments after one header row.
     * listviewHead is nested inside that header and shows the article blocks.
     */
    private ListView lv, listviewHead;
    private int articleId;
    /**
     * Stays null until getData succeeds. The share button checks it before building the popup.
     */
    private ArticleDetail articleDetail;
    /**
     * Also null until the article loads, which is why getCommentList checks it before notifying.
     */
    private ShowWebviewAdapter headAdapter;
    /**
     * authorId is the target of the follow call, and imagurl is passed to the share popup as its
     * image.
     */
    private String authorId, imagurl;
    private ImageView ivFollow;
    /**
     * tvQiangxianOrAll is the label in the header of the most recently opened reply dialog.
     * getCommentReply writes to it, so it is only set once a dialog has been built.
     */
    private TextView tvHeadCommentSize, tvQiangxianOrAll;
    private ArticleDetailAdapter articleDetailAdapter;
    private ArticleDetailDialogAdapter dialogAdapter;
    /**
     * Sent with every comment and reply list request, alongside the stored user id.
     */
    private String uniquePsuedoID;
    private AnimUtil animUtil;
    /**
     * Animation state for toggleBright. bgAlpha is the last window alpha applied, and bright flips
     * at the end of each animation so the next call runs the other way.
     */
    private float bgAlpha = 1f;
    private boolean bright = false;
    /**
     * list holds every article block in order. listUrl keeps only the non-empty image URLs and
     * listText only the non-empty texts, so an index into list is not an index into listUrl.
     */
    private List<ArticleDetail.DetailsBean> list = new ArrayList<>();
    private ArrayList<String> listUrl = new ArrayList<>();
    private ArrayList<String> listText = new ArrayList<>();
    /**
     * Backs articleDetailAdapter. Pages of comments are appended here, and a reload clears it
     * first.
     */
    private List<CommentList> listComment = new ArrayList<>();
    /**
     * Backs the dialog's reply adapter. The fields below it point at views of the latest dialog,
     * since each dialog opening reassigns them.
     */
    private List<CommentReplyList> listCommentReply = new ArrayList<>();
    private LinearLayout linearBottomZi;
    private EditText etReply;
    /**
     * Page counter for replies in the dialog. It goes back to 1 when a dialog opens and when its
     * list is cleared for a reload.
     */
    private int mCurrentPagesub = 1;
    private RefreshListView dialogrv;
    private TextView tvCommentSize;
    /**
     * True once the user picks a reply inside the dialog. Opening a dialog, a successful publish
     * and a deleted reply set it back to false. While true, replyPostion must be a valid index
     * into listCommentReply.
     */
    private boolean isReply = false;
    /**
     * Index into listCommentReply of the reply being answered. It is read only while isReply is
     * true.
     */
    private int replyPostion;
    /**
     * Position in listComment of the comment whose reply dialog was opened last. The dismiss
     * listener scrolls back to it.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so every @BindView field finds its view in
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detials);
        ButterKnife.bind(this);
        animUtil = new AnimUtil();
        // Falls back to 0 when the extra is missing, and that id is then sent in every request.
        articleId = getIntent().getIntExtra("articleId", 0);
        imagurl = getIntent().getStringExtra("imagurl");
        authorId = getIntent().getStringExtra("authorId");
        uniquePsuedoID = PhoneUtil.getUniquePsuedoID();
        // Both directions are enabled: pulling down reloads page 1 and pulling up appends the next
        // page.
        refreshlistview.setPullLoadEnabled(true);
        refreshlistview.setPullRefreshEnabled(true);
        refreshlistview.setLastUpdatedLabel(DateUtil.getNowTime());
        refreshlistview.setOnRefreshListener(new RefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(RefreshBase<ListView> refreshView) {
                // The list is cleared and the adapter notified before the fetch, so page 1
                // replaces the old rows instead of being appended after them.
                mCurrentPage = 1;
                listComment.clear();
                articleDetailAdapter.notifyDataSetChanged();
                getCommentList();
            }

            @Override
            public void onPullUpToRefresh(RefreshBase<ListView> refreshView) {
                // hasMoreData is set by getCommentList and is true only after a full page of 10,
                // so a pull-up after a short page fetches nothing.
                if (refreshlistview != null && refreshlistview.hasMoreData()) {
                    // 页数自增，获取下一页数据
                    mCurrentPage++;
                    getCommentList();
                }
            }
        });
        // The comments go into the list inside the refresh view, below one header row holding the
        // title, source, follow button and article blocks. That header takes list position 0, so
        // comment i sits at position i + 1.
        lv = refreshlistview.getRefreshableView();
        lv.setDividerHeight(0);
        lv.setVerticalScrollBarEnabled(false);
        View view = getLayoutInflater().inflate(R.layout.head_article_detail, null);
        lv.addHeaderView(view);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvFrom = (TextView) view.findViewById(R.id.tv_from);
        ivFollow = (ImageView) view.findViewById(R.id.iv_follow);

        // The nested block list gets no dividers. getData later fixes its height to the sum of its
        // rows.
        listviewHead = (ListView) view.findViewById(R.id.listview_head);
        listviewHead.setDividerHeight(0);
        listviewHead.setVerticalScrollBarEnabled(false);
        tvHeadCommentSize = (TextView) view.findViewById(R.id.tv_comment_size);

        // The follow icon in the header toggles following the author through follow().
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                follow();
            }
        });
        articleDetailAdapter = new ArticleDetailAdapter(ArticleDetialsActivity.this, listComment);
        lv.setAdapter(articleDetailAdapter);
        lv.setAdapter(articleDetailAdapter);
        // Shows the back-to-top button linearTop while the list is scrolled. It is hidden only
        // when the first visible child's top edge is exactly 0. With no child, as in an empty
        // list, the button stays visible.
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstVisibleItemView = lv.getChildAt(0);
                if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                    Log.d("ListView", "##### 滚动到顶部 #####");
                    linearTop.setVisibility(View.GONE);
                } else {
                    linearTop.setVisibility(View.VISIBLE);
                }
            }
        });
        // Replying needs a stored user id. Without one, a confirm dialog offers the login screen
        // and nothing else happens.
        articleDetailAdapter.setAnswerComment(new ArticleDetailAdapter.AnswerComment() {
                                                  @Override
                                                  public void answerComment(final int postion, final String CommentId) {
                                                      String userid = (String) SharedPrefUtility.getParam(ArticleDetialsActivity.this, "userid", "");
                                                      if (TextUtils.isEmpty(userid)) {
                                                          ConfirmDialog.ConfirmDialogListener listener = new ConfirmDialog.ConfirmDialogListener() {
                                                              @Override
                                                              public void onPositive() {
                                                                  Intent intent = new Intent(ArticleDetialsActivity.this, LoginActivity.class);
                                                                  startActivity(intent);

                                                              }

                                                              @Override
                                                              public void onNegative() {

                                                              }
                                                          };
                                                          new ConfirmDialog(ArticleDetialsActivity.this, "提示", "登录后，立即评论", listener).show();
                                                      } else {
                                                          // listCommentReply is emptied just before, so the
                                                          // size check always passes and page 1 of the
                                                          // replies is always requested, with no reply picked.
                                                          index = postion;
                                                          isReply = false;
                                                          mCurrentPagesub = 1;
                                                          listCommentReply.clear();
                                                          if (listCommentReply.size() == 0) {
                                                              getCommentReply(CommentId);
                                                          }
                                                          // Each tap builds a new dialog and reassigns the
                                                          // shared fields tvCommentSize, etReply, dialogrv,
                                                          // dialogAdapter and tvQiangxianOrAll to its views.
                                                          // The reply request started above is answered
                                                          // through dialogAdapter and dialogrv, which are
                                                          // assigned further down in this method.
                                                          View dialogview = View.inflate(ArticleDetialsActivity.this, R.layout.dilog_rv, null);
                                                          final CenterDialogRVView dialogView = new CenterDialogRVView(ArticleDetialsActivity.this, dialogview, true, true);
                                                          ImageView ivDimiss = (ImageView) dialogview.findViewById(R.id.iv_dismiss);
                                                          tvCommentSize = (TextView) dialogview.findViewById(R.id.tv_comment_size);
                                                          etReply = (EditText) dialogview.findViewById(R.id.et_reply);
                                                          // Replaces the reply box's input filters with one
                                                          // that rejects a lone space or newline.
                                                          setEditTextInputSpace(etReply);
                                                          TextView tvPublish = (TextView) dialogview.findViewById(R.id.tv_publish);
                                                          linearBottomZi = (LinearLayout) dialogview.findViewById(R.id.linear_bottom_zi);
                                                          tvPublish.setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View view) {
                                                                  // Every reply is posted under CommentId, the
                                                                  // top-level comment. Answering another reply only
                                                                  // adds a text prefix naming that reply's user, so
                                                                  // the thread stays one level deep.
                                                                  String str = etReply.getText().toString();
                                                                  if (TextUtils.isEmpty(str)) {
                                                                      showToastLong("评论内容不能为空");
                                                                  } else {
                                                                      if (isReply) {
                                                                          addSubComment("回复@" + listCommentReply.get(replyPostion).getUserName() + "： " + str, CommentId);
                                                                      } else {
                                                                          addSubComment(str, CommentId);

                                                                      }
                                                                  }
                                                              }
                                                          });
                                                          dialogrv = (RefreshListView) dialogview.findViewById(R.id.refreshrv);

                                                          dialogrv.setPullLoadEnabled(true);
                                                          dialogrv.setPullRefreshEnabled(true);
                                                          dialogrv.setLastUpdatedLabel(DateUtil.getNowTime());
                                                          dialogrv.setOnRefreshListener(new RefreshBase.OnRefreshListener<ListView>() {

                                                              @Override
                                                              public void onPullDownToRefresh(RefreshBase<ListView> refreshView) {
                                                                  // Pulling down inside the dialog closes it, and the
                                                                  // dismiss listener then reloads the outer comment
                                                                  // list.
                                                                  dialogView.dismiss();
                                                              }

                                                              @Override
                                                              public void onPullUpToRefresh(RefreshBase<ListView> refreshView) {

                                                                  // Pulling up loads the next reply page only after a
                                                                  // full page of 10. getCommentReply appends it to
                                                                  // listCommentReply.
                                                                  if (dialogrv != null && dialogrv.hasMoreData()) {
                                                                      // 页数自增，获取下一页数据
                                                                      mCurrentPagesub++;
                                                                      getCommentReply(CommentId);

                                                                  }
                                                              }
                                                          });
                                                          // The dialog list's single header repeats the tapped
                                                          // top-level comment, read from listComment at
                                                          // postion.
                                                          ListView lv1 = dialogrv.getRefreshableView();
                                                          lv1.setDividerHeight(0);
                                                          lv1.setVerticalScrollBarEnabled(false);
                                                          View viewhead = View.inflate(ArticleDetialsActivity.this, R.layout.detil_head, null);
                                                          lv1.addHeaderView(viewhead);
                                                          LikeView likeView = (LikeView) viewhead.findViewById(R.id.likeView_reply);
                                                          ImageView ivPhoto = (ImageView) viewhead.findViewById(R.id.iv_photo);
                                                          TextView tvName = (TextView) viewhead.findViewById(R.id.tv_name);
                                                          TextView tvTime = (TextView) viewhead.findViewById(R.id.tv_time);
                                                          tvQiangxianOrAll = (TextView) viewhead.findViewById(R.id.tv_qiaongxianorall);
                                                          TextView toContent = (TextView) viewhead.findViewById(R.id.tv_content);
                                                          // A comment without a head image URL shows the
                                                          // bundled default head image. Both cases are
                                                          // center-cropped and circle-transformed.
                                                          if (TextUtils.isEmpty(listComment.get(postion).getHeadUrl())) {
                                                              RequestOptions options = new RequestOptions().centerCrop().transform(new GlideCircleTransform(ArticleDetialsActivity.this));
                                                              Glide.with(ArticleDetialsActivity.this).load(R.mipmap.head_image_icon).apply(options).into(ivPhoto);
                                                          } else {
                                                              RequestOptions options = new RequestOptions().centerCrop().transform(new GlideCircleTransform(ArticleDetialsActivity.this));
                                                              Glide.with(ArticleDetialsActivity.this).load(listComment.get(postion).getHeadUrl()).apply(options).into(ivPhoto);
                                                          }
                                                          tvName.setText(listComment.get(postion).getUserName());
                                                          // The lambda captures postion and reads listComment
                                                          // when tapped. It opens the comment author's page
                                                          // through ClickHead.
                                                          ivPhoto.setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View view) {
                                                                  ClickHead(listComment.get(postion).getAuthorId());
                                                              }
                                                          });
                                                          tvTime.setText(listComment.get(postion).getPublishDateText());
                                                          toContent.setText(listComment.get(postion).getContent());
                                                          likeView.setHasLike(listComment.get(postion).isIsAgree());
                                                          likeView.setLikeCount(listComment.get(postion).getSupportCount());
                                                          // The count changes only when the state really
                                                          // flips. Already liked with canel true takes 5 down
                                                          // to 4. Not liked with canel false takes 5 up to 6.
                                                          // The other two cases keep 5. The local state
                                                          // becomes !canel, and the toggle request goes out
                                                          // without waiting for its reply.
                                                          likeView.setOnLikeListeners(new LikeView.OnLikeListeners() {
                                                              @Override
                                                              public void like(boolean canel) {
                                                                  if (listComment.get(postion).isIsAgree()) {
                                                                      if (canel) {
                                                                          listComment.get(postion).setSupportCount(listComment.get(postion).getSupportCount() - 1);
                                                                      } else {
                                                                          listComment.get(postion).setSupportCount(listComment.get(postion).getSupportCount() + 0);
                                                                      }
                                                                  } else {
                                                                      if (canel) {
                                                                          listComment.get(postion).setSupportCount(listComment.get(postion).getSupportCount() + 0);
                                                                      } else {
                                                                          listComment.get(postion).setSupportCount(listComment.get(postion).getSupportCount() + 1);
                                                                      }
                                                                  }
                                                                  listComment.get(postion).setIsAgree(!canel);
                                                                  zanCommentt(listComment.get(postion).getCommentId());
                                                              }
                                                          });

                                                          // A new adapter per dialog, backed by the shared
                                                          // listCommentReply that getCommentReply fills.
                                                          dialogAdapter = new ArticleDetailDialogAdapter(ArticleDetialsActivity.this, listCommentReply);
                                                          lv1.setAdapter(dialogAdapter);
                                                          ivDimiss.setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View view) {
                                                                  dialogView.dismiss();
                                                              }
                                                          });
                                                          // Closing the dialog reloads the comment list from
                                                          // page 1. It then scrolls to index + 1, because the
                                                          // header takes one row.
                                                          dialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                              @Override
                                                              public void onDismiss(DialogInterface dialogInterface) {
                                                                  mCurrentPage = 1;
                                                                  listComment.clear();
                                                                  articleDetailAdapter.notifyDataSetChanged();
                                                                  getCommentList();
                                                                  lv.smoothScrollToPosition(index + 1);
                                                              }
                                                          });
                                                          // Deleting one's own reply first asks for
                                                          // confirmation in a bottom sheet. Confirming passes
                                                          // the reply id and the parent CommentId, so the
                                                          // right thread is reloaded afterwards.
                                                          dialogAdapter.setDeleteSubMeComment(new ArticleDetailDialogAdapter.DeleteSubMeComment() {
                                                              @Override
                                                              public void deleteSubMeComment(int postion, final String commentid) {
                                                                  View deleteview = View.inflate(ArticleDetialsActivity.this, R.layout.delete_comment_bottom, null);
                                                                  final ButtomDialogView bottomDialog = new ButtomDialogView(ArticleDetialsActivity.this, deleteview, true, true);
                                                                  TextView tvSure = (TextView) deleteview.findViewById(R.id.tv_sure);
                                                                  LinearLayout linearCancle = (LinearLayout) deleteview.findViewById(R.id.linear_cancle);
                                                                  linearCancle.setOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View view) {
                                                                          bottomDialog.dismiss();
                                                                      }
                                                                  });
                                                                  tvSure.setOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View view) {
                                                                          deleteSubComment(commentid, CommentId);
                                                                          bottomDialog.dismiss();
                                                                      }
                                                                  });
                                                                  bottomDialog.show();
                                                              }
                                                          });
                                                          dialogAdapter.setClickHead(new ArticleDetailDialogAdapter.ClickHead() {
                                                              @Override
                                                              public void clickHead(String id) {
                                                                  ClickHead(id);
                                                              }
                                                          });
                                                          // Liking a reply here only sends the toggle request.
                                                          // Any local count change is left to the adapter.
                                                          dialogAdapter.setZanComment(new ArticleDetailDialogAdapter.ZanComment() {
                                                              @Override
                                                              public void zanComment(int postion, String commentId, boolean isgree) {
                                                                  zanCommentt(commentId);
                                                              }
                                                          });
                                                          // Picking a reply switches the box into reply mode.
                                                          // The hint names that reply's user, and the box
                                                          // takes focus and raises the soft keyboard.
                                                          dialogAdapter.setAnswerComment(new ArticleDetailDialogAdapter.AnswerComment() {
                                                              @Override
                                                              public void answerComment(int postion, String CommentId) {
                                                                  isReply = true;
                                                                  replyPostion = postion;
                                                                  etReply.setHint("回复@" + listCommentReply.get(replyPostion).getUserName());
                                                                  // Focusable-in-touch-mode has to be on before
                                                                  // requestFocus, or the focus request can fail in
                                                                  // touch mode.
                                                                  etReply.setFocusableInTouchMode(true);
                                                                  etReply.requestFocus();
                                                                  //获取焦点 光标出现
                                                                  InputMethodManager imm = (InputMethodManager) etReply.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                  imm.showSoftInput(etReply, 0);

                                                              }
                                                          });
                                                          // On each touch-down the hint is reset to match the
                                                          // current mode. Returning false lets the EditText
                                                          // still handle the touch itself, placing the cursor
                                                          // and showing the keyboard.
                                                          etReply.setOnTouchListener(new View.OnTouchListener() {
                                                              @Override
                                                              public boolean onTouch(View view, MotionEvent motionEvent) {
                                                                  if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                                                      if(isReply){
                                                                          etReply.setHint("回复@" + listCommentReply.get(replyPostion).getUserName());

                                                                      }else {
                                                                          etReply.setHint("说点什么");

                                                                      }
                                                                  }
                                                                  return false;
                                                              }
                                                          });
                                                          dialogView.show();
                                                      }

                                                  }
                                              }

        );

        // Deleting one's own top-level comment also goes through a confirmation bottom sheet
        // before deleteComment runs.
        articleDetailAdapter.setDeleteMeComment(new ArticleDetailAdapter.DeleteMeComment() {
            @Override
            public void deleteMeComment(int postion, final String commentid) {
                View deleteview = View.inflate(ArticleDetialsActivity.this, R.layout.delete_comment_bottom, null);
                final ButtomDialogView bottomDialog = new ButtomDialogView(ArticleDetialsActivity.this, deleteview, true, true);
                TextView tvSure = (TextView) deleteview.findViewById(R.id.tv_sure);
                LinearLayout linearCancle = (LinearLayout) deleteview.findViewById(R.id.linear_cancle);
                linearCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomDialog.dismiss();
                    }
                });
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteComment(commentid);
                        bottomDialog.dismiss();
                    }
                });
                bottomDialog.show();
            }
        });
        // A like from a comment row only sends the toggle request for that comment id.
        articleDetailAdapter.setZanComment(new ArticleDetailAdapter.ZanComment() {
            @Override
            public void zanComment(int postion, String commentId, boolean isgree) {
                zanCommentt(commentId);
            }
        });
        // The list's add-comment action moves focus to the bottom comment box and opens the
        // keyboard, in the same way as picking a reply in the dialog.
        articleDetailAdapter.setClickAddComment(new ArticleDetailAdapter.ClickAddComment() {
            @Override
            public void clickAddComment() {
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
                //获取焦点 光标出现
                InputMethodManager imm = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etComment, 0);
            }
        });
        // The main comment box gets the same lone-space and newline filter as the reply box.
        setEditTextInputSpace(etComment);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box shows the like, collect and share bar. Any text hides that bar and
                // shows the publish button. Clearing the text after a successful post switches
                // back.
                if (etComment.getText().toString().length() == 0) {
                    linearBottomZanCollect.setVisibility(View.VISIBLE);
                    tvPublish.setVisibility(View.GONE);

                } else {
                    linearBottomZanCollect.setVisibility(View.GONE);
                    tvPublish.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The first load runs only when the app context and list container exist. With no network
        // state, the retry panel replaces the list, and its button calls getNetWork.
        if (Application.getContext() != null && relativeRefreshlistview != null) {
            if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
                linearNoNetwork.setVisibility(View.VISIBLE);
                relativeRefreshlistview.setVisibility(View.GONE);
            } else {
                linearNoNetwork.setVisibility(View.GONE);
                relativeRefreshlistview.setVisibility(View.VISIBLE);
                // Both lists are cleared before the first fetch, so the article blocks and comment
                // page 1 start empty.
                list.clear();
                listComment.clear();
                getData(articleId);
                getCommentList();
            }
        }
    }

    /**
     * Reports an ad click by its position code. Success and failure are only logged, and the
     * caller does not wait.
     */
    private void AddAdvertiseClick(String code) {
        HttpInvoke.AddAdvertiseClick(code, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String content) {
                Log.e("统计调用成功", "AddAdvertiseClick");

            }

            @Override
            public void onError(String message) {
                Log.e("统计调用失败", "AddAdvertiseClick");

            }
        });

    }

    /**
     * Opens the author page for any user id, passing this article's id along. It is used for the
     * comment head, reply heads and dialog header.
     */
    private void ClickHead(String id) {
        Intent intent = new Intent(this, AuthorActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("authorId", id);
        startActivity(intent);
    }

    /**
     * Sends the AgreeComment toggle with the stored token. Only a failed result is shown, as the
     * server's message, and transport errors are ignored.
     */
    private void zanCommentt(String commentid) {
        HttpInvoke.SupportCollectHot((String) SharedPrefUtility.getParam(ArticleDetialsActivity.this, "token", ""), commentid, "AgreeComment", new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String content) {
                boolean success = JSONHelper.getsuccess(content);
                if (!success) {
                    showToastLong(JSONHelper.getMsg(content));
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Installs a single filter with setFilters, which replaces the whole filter array, so any
     * filter set earlier on the view is dropped.
     */
    public static void setEditTextInputSpace(EditText editText) {

        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Only an insertion that is exactly one space or exactly one newline is replaced
                // by an empty string and so rejected. Pasting "a b" passes, because the inserted
                // text as a whole is neither. Returning null keeps the input as typed.
                if (source.equals(" ") || source.toString().contentEquals("\n"))
                    return "";

                return null;

            }

        };

        editText.setFilters(new InputFilter[]{filter});

    }

    /**
     * Loads the article body and the like, collect and follow states. The progress bar covers the
     * request until onFinished.
     */
    private void getData(int articleId) {
        showProgressBar();
        String userId;
        // When the stored tokenoverdue flag is true, the request is sent with an empty user id
        // instead of the stored one.
        boolean tokenoverdue = (Boolean) SharedPrefUtility.getParam(this, "tokenoverdue", false);
        if (tokenoverdue) {
            userId = "";
        } else {
            userId = (String) SharedPrefUtility.getParam(this, "userid", "");
        }
        HttpInvoke.ArticleDetailHot(articleId, userId, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String content) {
                articleDetail = JSONHelper.getArticleDetail(content);
                // Title and source are only overwritten when the server sends non-empty values, so
                // the layout's defaults stay otherwise.
                if (!TextUtils.isEmpty(articleDetail.getTitle())) {
                    tvTitle.setText(articleDetail.getTitle());
                }
                if (!TextUtils.isEmpty(articleDetail.getAuthorName())) {
                    tvFrom.setText("来源" + articleDetail.getAuthorName());
                }
                // The follow, collect and like icons start from the server's flags. Later toggles
                // change them from the messages of their own responses.
                if (articleDetail.isIsNoticeAuthor()) {
                    Glide.with(ArticleDetialsActivity.this).load(R.mipmap.already_follow).into(ivFollow);
                } else {
                    Glide.with(ArticleDetialsActivity.this).load(R.mipmap.add_follow).into(ivFollow);

                }
                if (articleDetail.isIsCollect()) {
                    Glide.with(ArticleDetialsActivity.this).load(R.mipmap.collect_icon).into(ivCollect);
                } else {
                    Glide.with(ArticleDetialsActivity.this).load(R.mipmap.uncollect_icon).into(ivCollect);
                }
                if (articleDetail.isIsAgree()) {
                    ivZan.setImageDrawable(getResources().getDrawable(R.mipmap.zanorange));
                } else {
                    ivZan.setImageDrawable(getResources().getDrawable(R.mipmap.unzan));
                }
                // Blocks are appended to list, which is not cleared here. listUrl and listText are
                // rebuilt by filtering out empty images and texts.
                List<ArticleDetail.DetailsBean> details = articleDetail.getDetails();
                list.addAll(details);
                for (int i = 0; i < details.size(); i++) {
                    if (!TextUtils.isEmpty(details.get(i).getImg())) {
                        listUrl.add(details.get(i).getImg());
                    }
                    if (!TextUtils.isEmpty(details.get(i).getText())) {
                        listText.add(details.get(i).getText());
                    }
                }
                // The nested block list is given the summed height of all its rows, so every block
                // shows inside the outer list's header without scrolling of its own.
                headAdapter = new ShowWebviewAdapter(ArticleDetialsActivity.this, list);
                listviewHead.setAdapter(headAdapter);
                headAdapter.notifyDataSetChanged();
                ViewGroup.LayoutParams layoutParams = listviewHead.getLayoutParams();
                layoutParams.height = getListviewHeight(listviewHead);
                listviewHead.setLayoutParams(layoutParams);
                headAdapter.setClickItem(new ShowWebviewAdapter.ClickItem() {
                    @Override
                    public void clickItem(int id) {
                        // Maps a block position to its index in listUrl by matching URLs. For
                        // blocks [text, imgA, text, imgB], tapping position 3 finds imgB at
                        // listUrl index 1. With duplicate URLs the last match wins. With no match,
                        // id stays the block position.
                        for (int i = 0; i < listUrl.size(); i++) {
                            if (listUrl.get(i).equals(list.get(id).getImg())) {
                                id = i;
                            }
                        }
                        Intent intent = new Intent(ArticleDetialsActivity.this, PicassoSampleActivity.class);
                        intent.putExtra("index", id);
                        intent.putStringArrayListExtra("listurl", listUrl);
                        startActivity(intent);
                    }
                });
                headAdapter.setClickAdv(new ShowWebviewAdapter.ClickAdv() {
                    @Override
                    public void clickAdv(String url, int id) {
                        Intent intent = new Intent(ArticleDetialsActivity.this, WebviewActivity.class);
                        intent.putExtra("wv", url);
                        intent.putExtra("welcome", "null");
                        startActivity(intent);
                        AddAdvertiseClick(list.get(id).getAdPositionCode());


                    }
                });
            }

            // The progress bar shown at the start of getData is hidden here rather than in
            // onSuccess.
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

    /**
     * Fetches comment page mCurrentPage with a page size of 10 for this article, sending the
     * stored user id and the device pseudo id. The result is appended to listComment.
     */
    private void getCommentList() {
        showProgressBar();
        HttpInvoke.getCommentList(String.valueOf(articleId), (String) SharedPrefUtility.getParam(this, "userid", ""), uniquePsuedoID, null, mCurrentPage, 10, null, "", new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String content) {

                List<CommentList> commentList = JSONHelper.getCommentList(content);
                int totalsize = JSONHelper.getTotalsize(content);
                // A total of 0 hides the header count and empties the list, even if rows were
                // already shown.
                if (totalsize == 0) {
                    tvHeadCommentSize.setVisibility(View.GONE);
                    listComment.clear();
                    articleDetailAdapter.notifyDataSetChanged();
                    // the article details may not have loaded yet
                    if (headAdapter != null) {
                        headAdapter.notifyDataSetChanged();
                    }

                }
                if (totalsize > 0) {
                    tvHeadCommentSize.setText(totalsize + "");
                    tvHeadCommentSize.setVisibility(View.VISIBLE);
                }
                if (commentList.size() > 0) {
                    listComment.addAll(commentList);
                    articleDetailAdapter.notifyDataSetChanged();
                    if (headAdapter != null) {
                        headAdapter.notifyDataSetChanged();
                    }
                    // A full page means more may follow. With 23 comments the pages hold 10, 10
                    // and 3, and the short third page ends paging. With exactly 20, an empty third
                    // page ends it.
                    if (commentList.size() == 10) {
                        refreshlistview.setHasMoreData(true);

                    } else {
                        refreshlistview.setHasMoreData(false);

                    }
                } else {
                    refreshlistview.setHasMoreData(false);
                }
            }

            // Both refresh indicators are completed, since this request may have been started by a
            // pull-down, a pull-up or a plain reload.
            @Override
            public void onFinished() {
                super.onFinished();
                hideProgressBar();
                refreshlistview.onPullDownRefreshComplete();
                refreshlistview.onPullUpRefreshComplete();
                refreshlistview.setLastUpdatedLabel(DateUtil.getNowTime());
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Same paging rule as getCommentList, applied to the replies of commentid, with
     * mCurrentPagesub as the page and the dialog's views as targets.
     */
    private void getCommentReply(String commentid) {
        showProgressBar();
        HttpInvoke.getCommentReplyList(String.valueOf(articleId), (String) SharedPrefUtility.getParam(this, "userid", ""), uniquePsuedoID, commentid, mCurrentPagesub, 10, null, "", new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String content) {
                List<CommentReplyList> commentReply = JSONHelper.getCommentReply(content);
                if (commentReply.size() > 0) {
                    listCommentReply.addAll(commentReply);
                    dialogAdapter.notifyDataSetChanged();
                    if (commentReply.size() == 10) {
                        dialogrv.setHasMoreData(true);
                    } else {
                        dialogrv.setHasMoreData(false);
                    }
                } else {
                    dialogrv.setHasMoreData(false);
                    if (commentReply.size() == 0) {
                        dialogAdapter.notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                hideProgressBar();

                // The dialog header counts loaded replies, not the server total. With 15 replies
                // and one page loaded it reads 10 until the next page arrives.
                if (listCommentReply.size() == 0) {
                    tvCommentSize.setText("暂无回复");
                    tvQiangxianOrAll.setText("抢先回复");

                } else {

                    tvCommentSize.setText(listCommentReply.size() + "条回复");
                    tvQiangxianOrAll.setText("全部回复");

                }
                dialogrv.onPullDownRefreshComplete();
                dialogrv.onPullUpRefreshComplete();
                dialogrv.setLastUpdatedLabel(DateUtil.getNowTime());
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Posts a reply under the top-level comment commentId. On success, the reply list is cleared
     * and requested again from page 1.
     */
    private void addSubComment(String strReply, final String commentId) {
        // Passes commentId as the parent id, where addComment passes null. This call shows no
        // progress bar.
        HttpInvoke.addComment((String) SharedPrefUtility.getParam(this, "token", ""), String.valueOf(articleId), commentId, strReply, (String) SharedPrefUtility.getParam(this, "userid", ""), new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String content) {
                showToastLong(JSONHelper.getMsg(content));
                boolean success = JSONHelper.getsuccess(content);
                if (success) {
                    // Leaving reply mode here means the next publish in this dialog goes to the
                    // top-level comment unless another reply is picked.
                    etReply.setText("");
                    isReply = false;
                    mCurrentPagesub = 1;
                    listCommentReply.clear();
                    dialogAdapter.notifyDataSetChanged();
                    getCommentReply(commentId);

                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Deletes one reply, then reloads the replies of the top-level comment CommentId from page 1.
     */
    private void deleteSubComment(String commentid, final String CommentId) {
        showProgressBar();
        // The delete call takes a list of ids, so the single reply id is wrapped in a one-element
        // list.
        ArrayList<String> list = new ArrayList<>();
        list.add(commentid);
        HttpInvoke.delComment((String) SharedPrefUtility.getParam(this, "token", ""), (String) SharedPrefUtility.getParam(this, "userid", ""), list, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String content) {
                showToastLong(JSONHelper.getMsg(content));

                boolean success = JSONHelper.getsuccess(content);
                if (success) {
                    // Reply mode is cleared because replyPostion may now point at a removed or
                    // shifted reply.
                    isReply = false;
                    mCurrentPagesub = 1;
                    listCommentReply.clear();
                    dialogAdapter.notifyDataSetChanged();
                    getCommentReply(CommentId);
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

    /**
     * After a deletion the comment list is reloaded from page 1.
     */
    private void deleteComment(String commentid) {
        showProgressBar();
        ArrayList<String> list = new ArrayList<>();
        list.add(commentid);
        // Same one-element list as deleteSubComment, but for a top-level comment.
        HttpInvoke.delComment((String) SharedPrefUtility.getParam(this, "token", ""), (String) SharedPrefUtility.getParam(this, "userid", ""), list, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String content) {
                showToastLong(JSONHelper.getMsg(content));
                boolean success = JSONHelper.getsuccess(content);
                if (success) {
                    mCurrentPage = 1;
                    listComment.clear();
                    articleDetailAdapter.notifyDataSetChanged();
                    getCommentList();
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

    /**
     * Posts a top-level comment by passing a null parent id. On success the box is emptied, which
     * brings the like and collect bar back through the TextWatcher, and comments reload from page
     * 1.
     */
    private void addComment(String strcomment) {
        showProgressBar();
        HttpInvoke.addComment((String) SharedPrefUtility.getParam(this, "token", ""), String.valueOf(articleId), null, strcomment, (String) SharedPrefUtility.getParam(this, "userid", ""), new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String content) {

                boolean success = JSONHelper.getsuccess(content);
                if (success) {
                    showToastLong("评论成功！");
                    etComment.setText("");
                    mCurrentPage = 1;
                    listComment.clear();
                    articleDetailAdapter.notifyDataSetChanged();
                    getCommentList();

                } else {
                    showToastLong(JSONHelper.getMsg(content));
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

    /**
     * Sends the AgreeArticle toggle, and the server decides like or unlike. The icon follows one
     * of two exact message strings on success, and any other success message leaves it unchanged.
     */
    private void zan() {
        HttpInvoke.SupportCollectHot((String) SharedPrefUtility.getParam(this, "token", ""), String.valueOf(articleId), "AgreeArticle", new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String content) {
                boolean success = JSONHelper.getsuccess(content);
                if (success) {
                    if (JSONHelper.getMsg(content).equals("点赞成功")) {
                        ivZan.setImageDrawable(getResources().getDrawable(R.mipmap.zanorange));
                        showToastLong("点赞成功");

                    } else if (JSONHelper.getMsg(content).equals("取消点赞")) {
                        ivZan.setImageDrawable(getResources().getDrawable(R.mipmap.unzan));
                        showToastLong("取消点赞");
                    }

                } else {
                    showToastLong(JSONHelper.getMsg(content));
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Sends the NoticeAuthor toggle for authorId, and the icon follows the response message in the
     * same way as zan(). On failure, only one exact message opens the login prompt, and any other
     * failure message is not shown.
     */
    private void follow() {
        HttpInvoke.SupportCollectHot((String) SharedPrefUtility.getParam(this, "token", ""), authorId, "NoticeAuthor", new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String content) {
                boolean success = JSONHelper.getsuccess(content);
                if (success) {
                    if (JSONHelper.getMsg(content).equals("关注成功")) {
                        Glide.with(ArticleDetialsActivity.this).load(R.mipmap.already_follow).into(ivFollow);
                        showToastLong("关注成功");

                    } else if (JSONHelper.getMsg(content).equals("已取消关注")) {
                        Glide.with(ArticleDetialsActivity.this).load(R.mipmap.add_follow).into(ivFollow);
                        showToastLong("已取消关注");
                    }

                } else {
                    if (JSONHelper.getMsg(content).equals("抱歉，您处于未登录状态，请先登录。")) {
                        ConfirmDialog.ConfirmDialogListener listener = new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onPositive() {
                                Intent intent = new Intent(ArticleDetialsActivity.this, LoginActivity.class);
                                startActivity(intent);

                            }

                            @Override
                            public void onNegative() {

                            }
                        };
                        new ConfirmDialog(ArticleDetialsActivity.this, "提示", "登录后，立即评论", listener).show();
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Collect, like and publish each require a stored user id, and without one they show the login
     * prompt.
     */
    @OnClick({R.id.iv_collect, R.id.linear_left, R.id.linear_zan, R.id.linear_share, R.id.linear_top, R.id.linear_comment, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_collect:
                String userid = (String) SharedPrefUtility.getParam(this, "userid", "");
                if (TextUtils.isEmpty(userid)) {
                    ConfirmDialog.ConfirmDialogListener listener = new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositive() {
                            Intent intent = new Intent(ArticleDetialsActivity.this, LoginActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void onNegative() {

                        }
                    };
                    new ConfirmDialog(this, "提示", "登录后，立即评论", listener).show();
                } else {
                    CollectArticle(articleId, "CollectArticle");

                }
                break;
            case R.id.linear_top:
                // Back-to-top scrolls to the header row at offset 0.
                lv.smoothScrollToPositionFromTop(0, 0);
                break;
            case R.id.linear_left:
                finish();
                // The sticky event outlives this activity, so a subscriber that registers after
                // the finish still receives it.
                EventBus.getDefault().postSticky(new MessageEvent("刷新"));
                break;
            case R.id.linear_share:
                // Needs the loaded article; one without text blocks is shared with an empty summary.
                if (articleDetail == null) {
                    break;
                }
                // Title, first text block, intent image and wap URL feed the share popup, and the
                // wap URL is passed twice.
                final SharePopupWindow popupWindow = new SharePopupWindow(this, articleDetail.getTitle(), listText.isEmpty() ? "" : listText.get(0), imagurl, articleDetail.getWapUrl(), articleDetail.getWapUrl());
                popupWindow.showShareWindow();
                popupWindow.showAtLocation(linearAll,
                        Gravity.BOTTOM, 0, 0);
                // toggleBright runs once when the popup shows and once when it is dismissed, so
                // the window dims and then brightens back.
                toggleBright();
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        toggleBright();
                    }
                });
                break;
            case R.id.linear_zan:
                String userId = (String) SharedPrefUtility.getParam(this, "userid", "");
                if (TextUtils.isEmpty(userId)) {
                    ConfirmDialog.ConfirmDialogListener listener2 = new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositive() {
                            Intent intent = new Intent(ArticleDetialsActivity.this, LoginActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void onNegative() {

                        }
                    };
                    new ConfirmDialog(this, "提示", "登录后，立即评论", listener2).show();
                } else {
                    zan();

                }
                break;
            case R.id.linear_comment:
                // Position 1 is the first comment, because the header occupies position 0.
                lv.setSelection(1);
                break;
            case R.id.tv_publish:
                String userId2 = (String) SharedPrefUtility.getParam(this, "userid", "");
                if (TextUtils.isEmpty(userId2)) {
                    ConfirmDialog.ConfirmDialogListener listener1 = new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositive() {
                            Intent intent = new Intent(ArticleDetialsActivity.this, LoginActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void onNegative() {

                        }
                    };
                    new ConfirmDialog(this, "提示", "登录后，立即评论", listener1).show();
                } else {
                    String str = etComment.getText().toString();
                    if (TextUtils.isEmpty(str)) {
                        showToastLong("评论内容不能为空");
                    } else {
                        addComment(str);
                    }
                }
                break;
        }
    }

    /**
     * Sends the collect toggle named by state for this article. The collect icon follows one of
     * two exact success messages, and a failure shows the server's message.
     */
    private void CollectArticle(int articleId, final String state) {
        HttpInvoke.SupportCollectHot((String) SharedPrefUtility.getParam(this, "token", ""), String.valueOf(articleId), state, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String content) {
                boolean success = JSONHelper.getsuccess(content);
                if (success) {

                    if (JSONHelper.getMsg(content).equals("收藏成功")) {
                        Glide.with(ArticleDetialsActivity.this).load(R.mipmap.collect_icon).into(ivCollect);
                        showToastLong("收藏成功");
                    } else if (JSONHelper.getMsg(content).equals("已取消收藏")) {
                        Glide.with(ArticleDetialsActivity.this).load(R.mipmap.uncollect_icon).into(ivCollect);
                        showToastLong("已取消收藏");

                    }

                } else {
                    showToastLong(JSONHelper.getMsg(content));
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Sets the alpha of the whole activity window. FLAG_DIM_BEHIND is added on each call.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Animates progress from 0.5 to 1 over 500 ms. With bright false, alpha is 1.5 minus progress,
     * going from 1 down to 0.5 to dim the window. The end listener sets bright to true, so the
     * next call applies progress directly and goes back from 0.5 to 1.
     */
    private void toggleBright() {
        animUtil.setValueAnimator(0.5f, 1f, 500);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                bgAlpha = bright ? progress : (1.5f - progress);
                setBackgroundAlpha(bgAlpha);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down posts the sticky refresh event, finishes, and returns false. Other keys
        // and back key-up go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    EventBus.getDefault().postSticky(new MessageEvent("刷新"));
                    finish();
                    return false;
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Retry for the no-network panel: it checks the network state again and, if one is present,
     * shows the list and reloads the article and comments.
     */
    public void getNetWork() {
        if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
            linearNoNetwork.setVisibility(View.VISIBLE);
            relativeRefreshlistview.setVisibility(View.GONE);
        } else {
            linearNoNetwork.setVisibility(View.GONE);
            relativeRefreshlistview.setVisibility(View.VISIBLE);
            // A retry reloads the article and its comments.
            list.clear();
            getData(articleId);
            getCommentList();
        }
    }

    /**
     * The retry button inside the no-network panel.
     */
    @OnClick(R.id.tv_btn)
    public void onViewClicked() {
        getNetWork();
    }

    /**
     * Measures the list's full content height so it can be laid out unclipped. It returns 0 when
     * the list has no adapter yet.
     */
    private int getListviewHeight(ListView listView) {
        int totalHeight = 0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }

        // dip2px of 0 is 0, so each row is measured against at most the full screen width, with
        // unbounded height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(getResources()
                .getDisplayMetrics().widthPixels
                - dip2px(this, 0), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh with a null convert view, and its measured height is added.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        totalHeight += listView.getDividerHeight() * listAdapter.getCount()
                - 1;

        return totalHeight;
    }

    /**
     * Converts dp to pixels, and the added 0.5 rounds to the nearest pixel. At density 1.5, 3 dp
     * gives 4.5 + 0.5 = 5.0, so 5 px. At density 2.0, 10 dp gives 20.5, cut to 20 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
