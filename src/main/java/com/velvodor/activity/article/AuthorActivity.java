/*
 * Shows one author's profile header and article list, filled from a single request that runs on
 * every resume and on every pull-to-refresh. onCreate reads the article and author ids from the
 * launching Intent. It then wires the swipe layout, the list adapter over the shared listArticles,
 * and an app-bar listener that swaps the expanded header controls for the collapsed toolbar
 * controls. getAurhorArticle keeps the parsed response in authorArticle, which the collapse
 * listener and the avatar click read later, and uses it to fill the header, the follow controls
 * and the list. Follow and unfollow send the same request with the same type string and differ
 * only in which follow control they show on success.
 */
package com.velvodor.activity.article;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velvodor.R;
import com.velvodor.adapter.AuthorArticleAdapter;
import com.velvodor.base.BaseActivityOldFalse;
import com.velvodor.bean.AuthorArticle;
import com.velvodor.custom.AppBarStateChangeListener;
import com.velvodor.custom.ButtomDialogView;
import com.velvodor.custom.PicassoSampleActivity;
import com.velvodor.custom.RoundImageView;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.custom.SwipyAppBarScrollListener;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.velvodor.utils.StringUtils;
import com.velvodor.utils.burl_image.UtilBitmap;
import com.velvodor.utils.eventbus.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AuthorActivity extends BaseActivityOldFalse {


    @BindView(R.id.iv_head_background)
    ImageView ivHeadBackground;
    @BindView(R.id.img_user_icon)
    RoundImageView imgUserIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_article_num)
    TextView tvArticleNum;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.refreshlistview)
    RecyclerView refreshlistview;
    @BindView(R.id.swp)
    SwipeRefreshLayout swp;
    @BindView(R.id.iv_already_follow)
    ImageView ivAlreadyFollow;
    @BindView(R.id.linear_left_show)
    LinearLayout linearLeftShow;
    @BindView(R.id.linear_more_show)
    LinearLayout linearMoreShow;
    @BindView(R.id.tv_name_show)
    TextView tvNameShow;
    @BindView(R.id.linear_left_author)
    LinearLayout linearLeftAuthor;
    @BindView(R.id.linear_more_author)
    LinearLayout linearMoreAuthor;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Defaults to 0 when the Intent has no "articleId" extra; it is sent with authorId on every
     * load.
     */
    private int articleId;
    private String authorId;
    /**
     * Last parsed response; it is null until the first load succeeds, which is why the collapse
     * listener and the avatar click check it before use.
     */
    private AuthorArticle authorArticle;
    /**
     * Holds the single image URL passed to the viewer on an avatar tap; every branch clears it
     * before adding, so it never holds more than one entry.
     */
    private ArrayList<String> listUrl = new ArrayList<>();
    /**
     * The adapter shares this list by reference, so every change to it must be followed by
     * notifyDataSetChanged for the screen to match.
     */
    private List<AuthorArticle.ArticleBean> listArticles = new ArrayList<>();
    private AuthorArticleAdapter adapter;
    @BindView(R.id.linear_all)
    LinearLayout linearAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        ButterKnife.bind(this);
        // Replaces the thread policy with one that permits everything, so StrictMode reports
        // nothing for the work this thread does afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // From API 21 up, the root consumes the system window insets, so its children receive none
        // of them.
        if (Build.VERSION.SDK_INT >= 21) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.linear_all), new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    return insets.consumeSystemWindowInsets();
                }
            });
        }
        articleId = getIntent().getIntExtra("articleId", 0);
        authorId = getIntent().getStringExtra("authorId");

        swp.setDistanceToTriggerSync(300);
        swp.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the screen at once while the reload runs; onSuccess clears the list
                // again before adding, so the final list is the same either way.
                listArticles.clear();
                adapter.notifyDataSetChanged();
                getAurhorArticle();
            }
        });
        refreshlistview.setLayoutManager(new LinearLayoutManager(this));


        adapter = new AuthorArticleAdapter(this, listArticles);
        refreshlistview.setAdapter(adapter);
        refreshlistview.addOnScrollListener(new SwipyAppBarScrollListener(appBar, swp, refreshlistview));

        adapter.notifyDataSetChanged();
        // Opens the detail screen with the tapped row's article id, author id and image URL, using
        // the same id keys this screen reads in onCreate.
        adapter.setItemClick(new AuthorArticleAdapter.ItemClick() {
            @Override
            public void itemClick(int postion, View view) {
                Intent intent = new Intent(AuthorActivity.this, ArticleDetialsActivity.class);
                intent.putExtra("articleId", listArticles.get(postion).getId());
                intent.putExtra("authorId", listArticles.get(postion).getAuthorId());
                intent.putExtra("imagurl", listArticles.get(postion).getImageUrl());

                startActivity(intent);
            }
        });

        // Only the fully collapsed state shows the toolbar controls and the author name. The
        // expanded and intermediate states both clear that name and show the header controls, so
        // any partial scroll looks like expanded.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                appBarLayout.getTotalScrollRange();
                if (state == State.EXPANDED) {
                    //展开状态
                    tvNameShow.setText("");
                    linearLeftShow.setVisibility(View.GONE);
                    linearMoreShow.setVisibility(View.GONE);
                    linearLeftAuthor.setVisibility(View.VISIBLE);
                    linearMoreAuthor.setVisibility(View.VISIBLE);

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    if (authorArticle != null && authorArticle.getAuthor().getAuthorName() != null) {
                        tvNameShow.setText(authorArticle.getAuthor().getAuthorName());
                    }

                    linearLeftShow.setVisibility(View.VISIBLE);
                    linearMoreShow.setVisibility(View.VISIBLE);
                    linearLeftAuthor.setVisibility(View.GONE);
                    linearMoreAuthor.setVisibility(View.GONE);

                } else {
                    //中间状态
                    tvNameShow.setText("");
                    linearLeftShow.setVisibility(View.GONE);
                    linearMoreShow.setVisibility(View.GONE);
                    linearLeftAuthor.setVisibility(View.VISIBLE);
                    linearMoreAuthor.setVisibility(View.VISIBLE);

                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this is the first load as well as the reload when
        // the user returns from the detail or viewer screens.
        getAurhorArticle();
    }

    private void getAurhorArticle() {
        HttpInvoke.AuthorInfoAndArticleHot((String) SharedPrefUtility.getParam(this, "userid", ""), articleId, authorId, mCurrentPage, mPageSize, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String response) {
                authorArticle = JSONHelper.getAuthorArticle(response);
                final List<AuthorArticle.ArticleBean> article = authorArticle.getArticle();
                tvArticleNum.setText("文章：" + authorArticle.getAuthor().getArticleCount() + "篇");
                if (authorArticle.getAuthor().getAuthorName() != null) {
                    tvName.setText(authorArticle.getAuthor().getAuthorName());
                }

                if (TextUtils.isEmpty(authorArticle.getAuthor().getHeadImg())) {
                    Glide.with(AuthorActivity.this).load("http://media.example/bb5d07f1a18a432fbf2e17cb871f00a8.jpg").into(imgUserIcon);
                    bitmapImage("http://media.example/bb5d07f1a18a432fbf2e17cb871f00a8.jpg",ivHeadBackground);
                } else if (authorArticle.getAuthor().getHeadImg().contains("http://")){
                    Glide.with(AuthorActivity.this).load(authorArticle.getAuthor().getHeadImg()).into(imgUserIcon);
                    bitmapImage(authorArticle.getAuthor().getHeadImg(),ivHeadBackground);
                }else {
                    Glide.with(AuthorActivity.this).load("http://media.example/bb5d07f1a18a432fbf2e17cb871f00a8.jpg").into(imgUserIcon);
                    bitmapImage("http://media.example/bb5d07f1a18a432fbf2e17cb871f00a8.jpg",ivHeadBackground);
                }


                // When the stored "tokenoverdue" flag is true, the unfollowed look is shown
                // whatever isIsNoticeAuthor says. The server's follow state is shown only while
                // that flag is false.
                if ((boolean) SharedPrefUtility.getParam(AuthorActivity.this, "tokenoverdue", false)) {
                    tvFollow.setText("+ 关注");
                    tvFollow.setVisibility(View.VISIBLE);
                    ivAlreadyFollow.setVisibility(View.GONE);
                } else {
                    if (authorArticle.getAuthor().isIsNoticeAuthor()) {
                        tvFollow.setVisibility(View.GONE);
                        ivAlreadyFollow.setVisibility(View.VISIBLE);
                    } else {
                        tvFollow.setText("+ 关注");
                        tvFollow.setVisibility(View.VISIBLE);
                        ivAlreadyFollow.setVisibility(View.GONE);
                    }
                }

                // replace the list so reloading on resume does not duplicate entries
                listArticles.clear();
                listArticles.addAll(article);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String err) {
                // Both error and finish stop the refresh spinner, so a failed pull does not leave
                // it spinning.
                swp.setRefreshing(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                swp.setRefreshing(false);
            }
        });
    }
    /**
     * Bottom dialog confirming an unfollow. Confirm sends the same request that follow sends. Only
     * a success flag in the reply restores the follow button and closes the dialog, so on failure
     * the dialog stays open with no message.
     */
    private void cancleFollow() {
        View view1 = View.inflate(this, R.layout.author_return_layout, null);
        final ButtomDialogView dialogView = new ButtomDialogView(this, view1, true, true);
        TextView returnText = (TextView) view1.findViewById(R.id.tv_return);
        returnText.setText("取消关注");

        TextView cancelText = (TextView) view1.findViewById(R.id.tv_cancel);
        cancelText.setText("取消");
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
            }
        });
        returnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消关注
                HttpInvoke.SupportCollectHot((String) SharedPrefUtility.getParam(AuthorActivity.this, "token", ""), authorId, "NoticeAuthor", new AbsHttpInvoke<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (JSONHelper.getsuccess(response)) {
                            showToastLong("取消关注成功");
                            tvFollow.setVisibility(View.VISIBLE);
                            tvFollow.setText("+ 关注");
                            ivAlreadyFollow.setVisibility(View.GONE);
                            dialogView.dismiss();
                        }
                    }

                    @Override
                    public void onError(String err) {
                    }
                });


            }
        });


        dialogView.show();

    }

    /**
     * Bottom dialog whose confirm posts a non-sticky event and closes this screen, unlike the back
     * controls, which post a sticky one.
     */
    private void dian() {
        View view1 = View.inflate(this, R.layout.author_return_layout, null);
        final ButtomDialogView dialogView = new ButtomDialogView(this, view1, true, true);
        TextView returnText = (TextView) view1.findViewById(R.id.tv_return);
        returnText.setText("返回首页");

        TextView cancelText = (TextView) view1.findViewById(R.id.tv_cancel);
        cancelText.setText("取消");
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
            }
        });
        returnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("首页"));
                finish();

            }
        });


        dialogView.show();

    }


    /**
     * All seven clickable views route here; the header and toolbar versions of the left control
     * behave identically, and so do the two "more" controls.
     */
    @OnClick({R.id.img_user_icon, R.id.tv_follow, R.id.iv_already_follow, R.id.linear_left_show, R.id.linear_more_show,R.id.linear_left_author, R.id.linear_more_author})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_user_icon:
                // Uses the same URL rules as the header in onSuccess, and also covers a tap made
                // before the first load, when authorArticle is still null.
                if (authorArticle == null || TextUtils.isEmpty(authorArticle.getAuthor().getHeadImg())){
                    listUrl.clear();
                    listUrl.add("http://media.example/bb5d07f1a18a432fbf2e17cb871f00a8.jpg");
                } else if (authorArticle.getAuthor().getHeadImg().contains("http://")){
                    listUrl.clear();
                    listUrl.add(authorArticle.getAuthor().getHeadImg());
                } else {
                    listUrl.clear();
                    listUrl.add("http://media.example/bb5d07f1a18a432fbf2e17cb871f00a8.jpg");
                }
                Intent intent = new Intent(this, PicassoSampleActivity.class);
                intent.putStringArrayListExtra("listurl", listUrl);
                // Index 0 is the only entry in listUrl, so the viewer opens on that image.
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
            case R.id.tv_follow:
                follow();
                break;
            case R.id.iv_already_follow:
                cancleFollow();
                break;
            case R.id.linear_left_show:
                EventBus.getDefault().postSticky(new MessageEvent("刷新"));
                finish();
                break;
            case R.id.linear_more_show:
                dian();
                break;
            case R.id.linear_left_author:
                EventBus.getDefault().postSticky(new MessageEvent("刷新"));
                finish();
                break;
            case R.id.linear_more_author:
                dian();
                break;

        }
    }

    /**
     * The UI changes only when the success flag is true and the message equals one exact string. A
     * successful reply with any other message changes nothing. A failed reply shows a toast only
     * for the one not-logged-in message, and onError does nothing.
     */
    private void follow() {
        HttpInvoke.SupportCollectHot((String) SharedPrefUtility.getParam(this, "token", ""), authorId, "NoticeAuthor", new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String response) {
                if (JSONHelper.getsuccess(response)) {
                    if (JSONHelper.getMsg(response).equals("关注成功")) {
                        tvFollow.setVisibility(View.GONE);
                        ivAlreadyFollow.setVisibility(View.VISIBLE);
                        showToastLong("关注成功");
                    }
                } else if (JSONHelper.getMsg(response).equals("抱歉，您处于未登录状态，请先登录。")) {
                    showToastLong("抱歉，您处于未登录状态，请先登录。");
                }

            }

            @Override
            public void onError(String err) {

            }
        });
    }

    /**
     * Turns the URL string into a bitmap via StringUtils.stringToBitmap, sets it, then blurs the
     * view with 13f and 0. Both callers pass a literal or a head-image value already found
     * non-empty, so the transparent branch is not reached from here.
     */
    private void bitmapImage(String url,ImageView iv) {
        Bitmap bitmap1 = StringUtils.stringToBitmap(url);
        if (url != null) {
            iv.setImageBitmap(bitmap1);
            UtilBitmap.blurImageView(AuthorActivity.this, iv, 13f, 0);
        } else {
            iv.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Back is handled on key-down: it posts the sticky event, finishes and returns false without
     * calling super. Other keys and actions fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    EventBus.getDefault().postSticky(new MessageEvent("刷新"));
                    finish();

                    return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
