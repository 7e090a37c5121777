/*
 * Shows a paged, pull-to-refresh list of articles fetched for the stored user id, and swaps in a
 * no-network panel whenever the connection check fails. Full reloads (view creation, becoming
 * visible, pull-down, retry) clear the list and load page 1, while pull-up asks for the next page
 * and appends it. An item tap records the row and its page before opening the detail screen; a
 * later "刷新" event reloads that page in place through flag. Every load ends in onFinished, which
 * resets flag, recomputes mCurrentPage from the rows held and stops the refresh indicators.
 * Adapter callbacks open the author and ad screens and toggle following for every row by the same
 * author.
 */
package com.velvodor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.velvodor.Application;
import com.velvodor.R;
import com.velvodor.activity.article.ArticleDetialsActivity;
import com.velvodor.activity.article.AuthorActivity;
import com.velvodor.activity.article.WebviewActivity;
import com.velvodor.adapter.HomeArticleAdapter;
import com.velvodor.base.BaseFragment;
import com.velvodor.bean.ArticleList;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.velvodor.utils.eventbus.MessageEvent;
import com.github.lazylibrary.util.DateUtil;
import com.github.lazylibrary.util.NetWorkUtils;
import com.syvoto.components.refreshview.RefreshBase;
import com.syvoto.components.refreshview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文章
 */
public class ArticleFragment extends BaseFragment {

    /**
     * Pull-to-refresh container whose inner ListView is lv; it is visible only while the network
     * check passes, and linearNoNetwork takes its place otherwise.
     */
    RefreshListView refreshlv;//加载数据
    private ListView lv;
    private HomeArticleAdapter adapter;
    /**
     * The same list object is handed to the adapter, and the changes below are followed by
     * notifyDataSetChanged.
     */
    private List<ArticleList> articles = new ArrayList<>();
    /**
     * When true, the next response overwrites the slots of mCurrentPage in place. When false, it
     * appends. Every load resets it to false when it ends.
     */
    private boolean flag = false;//为true时替换当前页数据，否则追加
    /**
     * 1-based page sent with each request. Pull-down and full reloads reset it to 1, pull-up
     * raises it, an item tap sets it to the tapped row's page, and onFinished overwrites it after
     * every load.
     */
    private int mCurrentPage = 1;
    /**
     * Position of the last tapped row; an in-place reload scrolls back to it.
     */
    private int index;
    LinearLayout linearNoNetwork;
    TextView tvBtn;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_home);
        // initData and getNetWork dereference refreshlv and linearNoNetwork, so binding must come
        // first. Registration is guarded because EventBus rejects a second register of the same
        // subscriber.
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().register(this);
        }
        // initData creates the adapter that getNetWork notifies, so it has to run first.
        initData();
        getNetWork();
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {

        refreshlv.setPullLoadEnabled(true);        //上拉加载更多
        refreshlv.setPullRefreshEnabled(true);      //下拉刷新
        // The label starts at the current time and is set again at the end of every load.
        refreshlv.setLastUpdatedLabel(DateUtil.getNowTime());
        refreshlv.setOnRefreshListener(new RefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(RefreshBase<ListView> tRefreshBase) {
                //下拉刷新
                if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) != null) {
                    linearNoNetwork.setVisibility(View.GONE);
                    refreshlv.setVisibility(View.VISIBLE);
                    //下拉刷新时，要把页面数归1，数据表移除所有数据，然后重新获取新数据
                    mCurrentPage = 1;
                    articles.clear();
                    adapter.notifyDataSetChanged();
                    getAllSubCategoryArticle();
                } else {
                    linearNoNetwork.setVisibility(View.VISIBLE);
                    refreshlv.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPullUpToRefresh(RefreshBase<ListView> tRefreshBase) {
                //上拉加载更多
                if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) != null) {
                    linearNoNetwork.setVisibility(View.GONE);
                    refreshlv.setVisibility(View.VISIBLE);
                    // The page is raised before the request; when the request ends, the page goes
                    // back to the last one shown if nothing came.
                    mCurrentPage++;
                    getAllSubCategoryArticle();
                } else {
                    linearNoNetwork.setVisibility(View.VISIBLE);
                    refreshlv.setVisibility(View.GONE);
                }
            }


        });
        lv = refreshlv.getRefreshableView();
        lv.setDividerHeight(0);
        lv.setVerticalScrollBarEnabled(false);
        adapter = new HomeArticleAdapter(getActivity(), articles);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                index = position;
                // Page of the tapped row, 1-based: with mPageSize 10, position 23 gives 23/10+1 =
                // 3. A later "刷新" reload fetches this page, so the row's fresh data goes back into
                // its old slot.
                mCurrentPage = position / (mPageSize) + 1;
                Intent intent = new Intent(getActivity(), ArticleDetialsActivity.class);
                intent.putExtra("articleId", articles.get(position).getId());
                intent.putExtra("authorId",articles.get(position).getAuthorId());
                intent.putExtra("imagurl",articles.get(position).getImageUrl());
                startActivity(intent);
            }


        });
        adapter.setAuthorInfo(new HomeArticleAdapter.AuthorInfo() {
            @Override
            public void authorInfo(int postion) {
                // The author screen opens only with a connection; otherwise a toast asks the user
                // to check the network settings.
                if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) != null) {
                    Intent intent = new Intent(getContext(), AuthorActivity.class);
                    intent.putExtra("articleId", articles.get(postion).getId());
                    intent.putExtra("authorId",  articles.get(postion).getAuthorId());
                    startActivity(intent);
                } else {
                    showToastLong("网络不可用，请检查网络设置");
                }
            }
        });

        adapter.setAuthorFollow(new HomeArticleAdapter.AuthorFollow() {
            @Override
            public void authorFollow(String articleid, final View view, final int postion) {

                final ImageView iv = (ImageView) view;
                // The stored token (empty if none) goes with the article id and the fixed action
                // "NoticeAuthor". The reply message, not the request, decides whether the result
                // counts as a follow or an unfollow.
                HttpInvoke.SupportCollectHot((String) SharedPrefUtility.getParam(getActivity(), "token", ""), articleid, "NoticeAuthor", new AbsHttpInvoke<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (JSONHelper.getsuccess(s)) {
                            if (JSONHelper.getMsg(s).equals("关注成功")) {
                                Glide.with(getActivity()).load(R.mipmap.already_follow).into(iv);
                                articles.get(postion).setIsNoticeAuthor(true);
                                // Every row whose author name matches the tapped row's gets the
                                // same state, so after notifyDataSetChanged all cards of that
                                // author show the same button.
                                for(int i=0;i<articles.size();i++){
                                    if(articles.get(i).getAuthorName().equals(articles.get(postion).getAuthorName())) {
                                        articles.get(i).setIsNoticeAuthor(true);
                                    }
                                }

                                adapter.notifyDataSetChanged();
                                showToastLong("关注成功");
                            } else if (JSONHelper.getMsg(s).equals("已取消关注")) {
                                Glide.with(getActivity()).load(R.mipmap.add_follow).into(iv);
                                for(int i=0;i<articles.size();i++){
                                    if(articles.get(i).getAuthorName().equals(articles.get(postion).getAuthorName())) {
                                        articles.get(i).setIsNoticeAuthor(false);
                                    }
                                }

                                adapter.notifyDataSetChanged();
                                showToastLong("已取消关注");
                            }
                        } else {
                            // Only the not-logged-in message is shown; other failure messages and
                            // onError give no feedback.
                            if (JSONHelper.getMsg(s).equals("抱歉，您处于未登录状态，请先登录。")) {
                                showToastLong("抱歉，您处于未登录状态，请先登录。");
                            }

                        }
                    }

                    @Override
                    public void onError(String s) {

                    }

                });
            }
        });

        adapter.setInAdv(new HomeArticleAdapter.InAdv() {
            @Override
            public void inAdv(String url,int position) {
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("wv", url);
                intent.putExtra("welcome", "null");
                startActivity(intent);
                // The click is reported after the web screen is started, using the ad position
                // code of the row at position.
                AddAdvertiseClick(articles.get(position).getAdPositionCode());

            }
        });

    }
    /**
     * Both outcomes are only logged; nothing in the list or the UI depends on the reply.
     */
    private void AddAdvertiseClick(String adpositioncode) {
        HttpInvoke.AddAdvertiseClick(adpositioncode, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String s) {

                Log.e("统计调用成功", "AddAdvertiseClick");

            }

            @Override
            public void onError(String s) {
                Log.e("统计调用失败", "AddAdvertiseClick");
            }

        });
    }
    /**
     * 获取文章
     */
    private void getAllSubCategoryArticle() {
        try {
            showProgressBar();
            // The request carries the stored user id (empty if none), the current page and the
            // page size; the reply is handled later in the callbacks below.
            HttpInvoke.GetArticle((String) SharedPrefUtility.getParam(getActivity(), "userid", ""), mCurrentPage, mPageSize, new AbsHttpInvoke<String>() {
                @Override
                public void onSuccess(String s) {
                    List<ArticleList> newArticle = JSONHelper.GetArticle(s);

                    // An empty reply leaves the list untouched and stops loading more.
                    if (newArticle.size() != 0) {
                        // In-place reload of mCurrentPage: slots from (mCurrentPage-1)*mPageSize
                        // up to aa are replaced one by one. The list must already hold at least aa
                        // rows, or remove throws.
                        if (flag) {
                            int aa;
                            // A full reply replaces the whole page, and a short one only as many
                            // slots as arrived. With mPageSize 10 and page 3, 10 rows give aa = 30
                            // and replace slots 20 to 29; 4 rows give aa = 20+4 = 24 and replace
                            // slots 20 to 23.
                            if ((newArticle.size() == mPageSize)) {
                                aa = mPageSize * mCurrentPage;
                            } else {
                                aa = mPageSize * (mCurrentPage - 1) + newArticle.size();
                            }
                            for (int m = (mCurrentPage - 1) * mPageSize; m < aa; m++) {
                                articles.remove(m);
                                // Both branches pick the same new row. On page 1, m stays below
                                // mPageSize and the offset is 0, so get(m) is used; on later
                                // pages, m is at least mPageSize and the page offset is
                                // subtracted.
                                articles.add(m, m < 0 ||
                                        m >= mPageSize ?
                                        newArticle.get(m - (mCurrentPage - 1) * mPageSize) :
                                        newArticle.get(m));
                            }

                            // Scrolls back to the row recorded by the last item tap.
                            lv.setSelection(index);
                            flag = false;

                        } else {
                            // page 1 replaces the list, so reloads that overlap do not duplicate rows
                            if (mCurrentPage == 1) {
                                articles.clear();
                            }
                            articles.addAll(newArticle);
                            flag = false;
                        }
                        adapter.notifyDataSetChanged();
                        // A full page means more may follow; a short page turns off loading more.
                        if (newArticle.size() >= mPageSize) {
                            refreshlv.setHasMoreData(true);
                        } else {
                            refreshlv.setHasMoreData(false);
                        }
                    } else {
                        refreshlv.setHasMoreData(false);
                    }
                }


                @Override
                public void onError(String message) {

                }

                @Override
                public void onFinished() {
                    // Whatever came back, or failed, the next pull-up asks for the page after the
                    // ones shown, and the in-place reload is over.
                    flag = false;
                    // Any page set earlier by a pull-up or an item tap is replaced by the value
                    // computed here. An in-place reload that starts after another load has ended
                    // therefore uses this value, not the tapped row's page.
                    mCurrentPage = lastPageShown(articles);
                    hideProgressBar();
                    // Both indicators are stopped because one load path serves pull-down, pull-up
                    // and the other reloads.
                    refreshlv.onPullDownRefreshComplete();
                    refreshlv.onPullUpRefreshComplete();
                    refreshlv.setLastUpdatedLabel(DateUtil.getNowTime());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Only the "刷新" message triggers work, and it reloads mCurrentPage in place instead of
        // clearing the list.
        if (messageEvent.getMessage().equals("刷新")) {
            // The views may be missing when the event arrives, so nothing runs until they are set.
            if ((Application.getContext() != null) && (linearNoNetwork != null)&&(refreshlv!=null)) {

                if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) != null) {
                    linearNoNetwork.setVisibility(View.GONE);
                    refreshlv.setVisibility(View.VISIBLE);
                    // Must be set before the request starts, because onSuccess reads it to choose
                    // replacement over appending.
                    flag = true;
                    getAllSubCategoryArticle();
                } else {
                    linearNoNetwork.setVisibility(View.VISIBLE);
                    refreshlv.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if ((Application.getContext() != null) && (linearNoNetwork != null)&&(refreshlv!=null)) {
                if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) != null) {
                    linearNoNetwork.setVisibility(View.GONE);
                    refreshlv.setVisibility(View.VISIBLE);
                    articles.clear();
                    adapter.notifyDataSetChanged();
                    mCurrentPage = 1;
                    flag = false;
                    getAllSubCategoryArticle();
                } else {
                    linearNoNetwork.setVisibility(View.VISIBLE);
                    refreshlv.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so the next view creation can register
        // again.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Retries the network check and the full reload.
     */
    public void onViewClicked() {
        getNetWork();
    }

    /**
     * Full reload from page 1 when connected; otherwise only the no-network panel is shown and no
     * request is made.
     */
    public void getNetWork(){
            if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) != null) {
            linearNoNetwork.setVisibility(View.GONE);
            refreshlv.setVisibility(View.VISIBLE);
            // Starts again from page 1 with an empty list.
            articles.clear();
            adapter.notifyDataSetChanged();
            mCurrentPage = 1;
            getAllSubCategoryArticle();
        } else {
            linearNoNetwork.setVisibility(View.VISIBLE);
            refreshlv.setVisibility(View.GONE);
        }
    }
}
