/*
 * Shows a paged list of posts from followed authors, loaded from the server into a pull-to-refresh
 * list. onCreateView binds the views, sets up listeners in initData, then calls getNetWork to
 * start the first load. Pull-down, becoming visible, a "refresh page" MessageEvent and the tv_btn
 * click all reset mCurrentPage to 1, clear the list and call getFriendDynamics again; pull-up
 * advances the page instead. getFriendDynamics adds the returned rows to listFriendDynamics, which
 * the adapter displays. It also switches between the list, a no-data view and a no-network view.
 */
package com.velvodor.fragment.follow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvodor.Application;
import com.velvodor.R;
import com.velvodor.activity.article.ArticleDetialsActivity;
import com.velvodor.activity.article.AuthorActivity;
import com.velvodor.adapter.FriendDynamicsAdapter;
import com.velvodor.base.BaseFragment;
import com.velvodor.bean.FriendDynamics;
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

public class FriendDynamicsFragment extends BaseFragment {

    /**
     * The list and the two placeholder layouts are shown one at a time: linearNoNetwork when there
     * is no network, linearNoData when nothing has loaded or the user is logged out, and the list
     * otherwise.
     */
    @BindView(R.id.refreshlistview)
    RefreshListView refreshlistview;
    @BindView(R.id.linear_noNetwork)
    LinearLayout linearNoNetwork;
    @BindView(R.id.linear_noData)
    LinearLayout linearNoData;
    /**
     * Clicking it runs onViewClicked, which checks the network again and reloads from page 1.
     */
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * Set in onCreateView and released in onDestroyView; pull-down, setUserVisibleHint and the
     * event handler check the views for null because they can run when no view is bound.
     */
    Unbinder unbinder;

    /**
     * 热文动态
     */
    private List<FriendDynamics> listFriendDynamics=new ArrayList<>();

    /**
     * Created in initData over listFriendDynamics; every change to that list is followed by
     * notifyDataSetChanged so the ListView redraws.
     */
    private FriendDynamicsAdapter adapter;


    /**
     * 找到listview
     */
    private ListView lv;

    /**
     * 初始化listview
     */
    @Override
    protected void initData() {
        // 设置下拉刷新上拉加载是有效的
        refreshlistview.setPullLoadEnabled(true);
        refreshlistview.setPullRefreshEnabled(true);

        // 设置上一次刷新结束后的时间标签
        refreshlistview.setLastUpdatedLabel(DateUtil.getCurDateStr());
        // 设置刷新与加载更多的进度条监听器以及与listview绑定
        refreshlistview.setOnRefreshListener(new RefreshBase.OnRefreshListener<ListView>() {

                                                 // Pull-down starts over. The guard returns when the
                                                 // views are gone. Without a network, the no-network
                                                 // view replaces the list. Otherwise the list is
                                                 // emptied at once, so old rows vanish while page 1
                                                 // loads.
                                                 @Override
                                                 public void onPullDownToRefresh(
                                                         RefreshBase<ListView> refreshView) {

                                                     if (Application.getContext() == null||linearNoNetwork==null||refreshlistview==null){
                                                         return;
                                                     }
                                                     if (NetWorkUtils.getCurrentNetworkState(Application.getContext())==null){
                                                         linearNoNetwork.setVisibility(View.VISIBLE);
                                                         linearNoData.setVisibility(View.GONE);
                                                         refreshlistview.setVisibility(View.GONE);
                                                     }else{
                                                         linearNoNetwork.setVisibility(View.GONE);
                                                         refreshlistview.setVisibility(View.VISIBLE);
                                                         mCurrentPage = 1;
                                                         listFriendDynamics.clear();
                                                         adapter.notifyDataSetChanged();
                                                         getFriendDynamics();
                                                     }
                                                 }

                                                 // Pull-up keeps the rows already shown and requests
                                                 // the next page, which getFriendDynamics appends.
                                                 @Override
                                                 public void onPullUpToRefresh(
                                                         RefreshBase<ListView> refreshView) {

                                                     if (NetWorkUtils.getCurrentNetworkState(Application.getContext())==null){
                                                         linearNoNetwork.setVisibility(View.VISIBLE);
                                                         linearNoData.setVisibility(View.GONE);
                                                         refreshlistview.setVisibility(View.GONE);
                                                     }else{
                                                         linearNoNetwork.setVisibility(View.GONE);
                                                         refreshlistview.setVisibility(View.VISIBLE);
                                                         // The page advances before the request; when the
                                                         // request ends it goes back to the last page shown
                                                         // if nothing came.
                                                         mCurrentPage++;
                                                         getFriendDynamics();
                                                     }
                                                 }
                                             }
        );
        // The refresh wrapper holds the real ListView; the adapter, divider, scroll bar and item
        // clicks are all set on that inner view.
        lv = refreshlistview.getRefreshableView();
        lv.setDividerHeight(0);
        lv.setVerticalScrollBarEnabled(false);
        //设置适配器
        adapter = new FriendDynamicsAdapter(getActivity(), listFriendDynamics);
        lv.setAdapter(adapter);
        // The adapter calls this with the tapped row's author id. The request is sent with type
        // NoticeAuthor. On success the user is told the follow was cancelled, and the list reloads
        // from page 1 to reflect the change.
        adapter.setAuthorFollow(new FriendDynamicsAdapter.AuthorFollow() {
            @Override
            public void authorFollow(final int postion ,String id) {
                // Uses the token stored in shared preferences, with an empty string passed as the
                // default.
                HttpInvoke.SupportCollectHot((String) SharedPrefUtility.getParam(getActivity(), "token", ""), id, "NoticeAuthor", new AbsHttpInvoke<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (JSONHelper.getsuccess(result)){
                            showToastLong("已取消关注！");
                            mCurrentPage = 1;
                            listFriendDynamics.clear();
                            adapter.notifyDataSetChanged();
                            getFriendDynamics();
                        }
                    }

                    // A failed request is ignored; the list stays as it was.
                    @Override
                    public void onError(String message) {

                    }
                });
            }
        });
        // item点击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // position indexes listFriendDynamics directly; the tapped row's article id,
                // author id and image URL are passed to the detail screen.
                Intent intent = new Intent(getActivity(), ArticleDetialsActivity.class);
                intent.putExtra("articleId", listFriendDynamics.get(position).getId());
                intent.putExtra("authorId", listFriendDynamics.get(position).getAuthorId());
                intent.putExtra("imagurl",listFriendDynamics.get(position).getImageUrl());
                startActivity(intent);
            }
        });
        adapter.setAuthorInfo(new FriendDynamicsAdapter.AuthorInfo() {
            @Override
            public void authorInfo(int postion) {
                // Opens the author's page with the row's article and author ids, but without the
                // image.
                Intent intent = new Intent(getContext(), AuthorActivity.class);
                intent.putExtra("articleId",listFriendDynamics.get(postion).getId());
                intent.putExtra("authorId",listFriendDynamics.get(postion).getAuthorId());
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_friend_dynamics);
        // Order matters: setContentView provides the view ButterKnife binds, initData needs the
        // bound views, and getNetWork needs the adapter that initData creates.
        unbinder = ButterKnife.bind(this, view);
        // The subscriber is sticky, so registering delivers the last posted MessageEvent right
        // away.
        if (!EventBus.getDefault().isRegistered(this)) {
            //只有在没有被注册的情况下才会被注册
            EventBus.getDefault().register(this);

        }
        initData();
        getNetWork();

        return view;
    }

    /**
     * 获取热文动态列表
     */
    private void getFriendDynamics() {
        // Each call appends a page to listFriendDynamics; page 1 replaces it, so the caller resets
        // mCurrentPage when starting over.
        HttpInvoke.QueryNoticeAuthorTileHot((String) SharedPrefUtility.getParam(getActivity(), "token", ""), mCurrentPage, mPageSize, new AbsHttpInvoke<String>() {
            // A successful response yields a page of rows. A failed one is either the
            // not-logged-in message, shown as the no-data view, or some other message, shown as a
            // toast.
            @Override
            public void onSuccess(String result) {
                if (JSONHelper.getsuccess(result)){
                    List<FriendDynamics> list = JSONHelper.GetFriendDynamis(result);
                    // An empty page shows the no-data view only when no rows are loaded.
                    if(list.size()!=0){
                        linearNoData.setVisibility(View.GONE);
                        refreshlistview.setVisibility(View.VISIBLE);
                        // page 1 replaces the list, so reloads that overlap do not duplicate rows
                        if (mCurrentPage == 1) {
                            listFriendDynamics.clear();
                        }
                        listFriendDynamics.addAll(list);
                        adapter.notifyDataSetChanged();
                        // A full page means more may follow; with mPageSize 10, a page of 10 rows
                        // keeps pull-up open and a page of 7 closes it.
                        if(list.size()==mPageSize){
                            refreshlistview.setHasMoreData(true);
                        }else {
                            refreshlistview.setHasMoreData(false);
                        }
                    } else {
                        if (listFriendDynamics.isEmpty()) {
                            linearNoData.setVisibility(View.VISIBLE);
                            refreshlistview.setVisibility(View.GONE);
                        }
                        // An empty page ends paging whether or not rows were loaded before.
                        refreshlistview.setHasMoreData(false);
                        adapter.notifyDataSetChanged();
                    }
                }else if(JSONHelper.getMsg(result).equals("抱歉，您处于未登录状态，请先登录。")){
                    // The not-logged-in message is matched by exact text; any other wording falls
                    // through to the toast.
                    refreshlistview.setVisibility(View.GONE);
                    linearNoData.setVisibility(View.VISIBLE);

                }else {

                    showToastLong(JSONHelper.getMsg(result));
                }
            }

            // One request serves both pull directions, so both indicators are stopped here.
            // mCurrentPage is then recomputed by lastPageShown from the rows now in
            // listFriendDynamics.
            @Override
            public void onFinished() {
                super.onFinished();
                mCurrentPage = lastPageShown(listFriendDynamics);
                refreshlistview.onPullDownRefreshComplete();
                refreshlistview.onPullUpRefreshComplete();
                refreshlistview.setLastUpdatedLabel(DateUtil.getCurDateStr());
            }

            // Only a toast is shown; rows already loaded stay in the list.
            @Override
            public void onError(String message) {
                showToastLong("服务器连接异常，请稍后再试！");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Pairs with onCreateView: the bound views are released and the EventBus subscription is
        // dropped.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Each time the fragment becomes visible, the list reloads from page 1. The call can come
     * before onCreateView has bound anything, hence the null check on the views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()){
            if (Application.getContext() == null||linearNoNetwork==null||refreshlistview==null){
                return;
            }
            if (NetWorkUtils.getCurrentNetworkState(Application.getContext())==null){
                linearNoNetwork.setVisibility(View.VISIBLE);
                linearNoData.setVisibility(View.GONE);
                refreshlistview.setVisibility(View.GONE);
            }else{
                linearNoNetwork.setVisibility(View.GONE);
                refreshlistview.setVisibility(View.VISIBLE);
                listFriendDynamics.clear();
                adapter.notifyDataSetChanged();
                mCurrentPage = 1;
                getFriendDynamics();
            }
        }
    }
    /**
     * 刷新页面
     *
     * @param messageEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Only the exact message "刷新页面" triggers a reload; any other MessageEvent is ignored.
        if(messageEvent.getMessage().equals("刷新页面")){
            if (Application.getContext() == null||linearNoNetwork==null||refreshlistview==null){
                return;
            }
            if (NetWorkUtils.getCurrentNetworkState(Application.getContext())==null){
                linearNoNetwork.setVisibility(View.VISIBLE);
                linearNoData.setVisibility(View.GONE);
                refreshlistview.setVisibility(View.GONE);
            }else{
                linearNoNetwork.setVisibility(View.GONE);
                refreshlistview.setVisibility(View.VISIBLE);
                listFriendDynamics.clear();
                adapter.notifyDataSetChanged();
                mCurrentPage = 1;
                getFriendDynamics();
            }
        }
    }
    /**
     * 检查网络，有网络时重新加载第一页
     */
    public void getNetWork() {
        // Unlike the other reload paths it has no null guard; its callers, onCreateView after
        // binding and the tv_btn click, run with the views bound.
        if (NetWorkUtils.getCurrentNetworkState(Application.getContext())==null){
            linearNoNetwork.setVisibility(View.VISIBLE);
            refreshlistview.setVisibility(View.GONE);
            linearNoData.setVisibility(View.GONE);
        }else {
            linearNoNetwork.setVisibility(View.GONE);
            refreshlistview.setVisibility(View.VISIBLE);
            listFriendDynamics.clear();
            adapter.notifyDataSetChanged();
            mCurrentPage = 1;
            getFriendDynamics();
        }
    }

    @OnClick(R.id.tv_btn)
    public void onViewClicked() {
        getNetWork();
    }
}
