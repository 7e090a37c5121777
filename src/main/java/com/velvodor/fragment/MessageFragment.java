/*
 * Shows the server's messages as a paged list, with pull-down to reload from page 1 and pull-up to
 * append the next page. Every load ends in getMessages, which sends the stored token and user id
 * with mCurrentPage and mPageSize. On success it fills the one messages list that the adapter
 * displays. View creation, the visibility hint, a "刷新页面" event and getNetWork all restart from
 * page 1. All of these except view creation first check the network and switch between the
 * no-network panel, the no-data panel and the list. initData must run after ButterKnife binds the
 * views, since it configures refreshlistview and creates the adapter.
 */
package com.velvodor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvodor.Application;
import com.velvodor.R;
import com.velvodor.adapter.MessageAdapter;
import com.velvodor.base.BaseFragment;
import com.velvodor.bean.MessagesList;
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

public class MessageFragment extends BaseFragment {

    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.refreshlistview)
    RefreshListView refreshlistview;
    @BindView(R.id.linear_no_network)
    LinearLayout linearNoNetwork;
    @BindView(R.id.linear_no_data)
    LinearLayout linearNoData;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, after which
     * the bound view fields are null.
     */
    Unbinder unbinder;

    private ListView lv;
    /**
     * The adapter wraps this exact list, so it is cleared and filled in place and never
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private List<MessagesList> messages = new ArrayList<>();//消息集合
    private MessageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_message);
        // Binding has to come before initData, which reads refreshlistview and the panels.
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, so the check covers a view made
        // again while still registered. Because the handler is sticky, registering can also
        // deliver a stored "刷新页面" event at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        // Fetches page 1 right away, without the network check the other load paths make; a view
        // made again starts from page 1 too, which replaces the rows kept from before.
        mCurrentPage = 1;
        getMessages();
        return view;
    }

    @Override
    protected void initData() {

        // Both pulls are enabled; the label starts at the current date and is updated after each
        // load.
        refreshlistview.setPullLoadEnabled(true);
        refreshlistview.setPullRefreshEnabled(true);
        refreshlistview.setLastUpdatedLabel(DateUtil.getCurDateStr());
        refreshlistview.setOnRefreshListener(new RefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(RefreshBase<ListView> refreshView) {
                // These null checks skip the work when a pull arrives with the views already
                // unbound.
                if (Application.getContext() != null && linearNoNetwork != null && refreshlistview != null) {
                    // A null network state is treated as offline: the no-network panel is shown,
                    // the list and no-data panel are hidden, and no request is sent.
                    if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
                        linearNoNetwork.setVisibility(View.VISIBLE);
                        linearNoData.setVisibility(View.GONE);
                        refreshlistview.setVisibility(View.GONE);
                    } else {
                        linearNoNetwork.setVisibility(View.GONE);
                        refreshlistview.setVisibility(View.VISIBLE);
                        // The rows are cleared and the adapter notified before the request, so
                        // stale rows vanish while page 1 loads.
                        mCurrentPage = 1;
                        messages.clear();
                        adapter.notifyDataSetChanged();
                        getMessages();
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(RefreshBase<ListView> refreshView) {
                if (Application.getContext() != null && linearNoNetwork != null && refreshlistview != null) {
                    if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
                        linearNoNetwork.setVisibility(View.VISIBLE);
                        linearNoData.setVisibility(View.GONE);
                        refreshlistview.setVisibility(View.GONE);
                    } else {
                        linearNoNetwork.setVisibility(View.GONE);
                        refreshlistview.setVisibility(View.VISIBLE);
                        // Pull-up asks for the next page. When the load ends, the counter goes back
                        // to the last page shown if nothing came.
                        mCurrentPage++;
                        getMessages();
                    }
                }
            }
        });
        // The refresh view wraps an inner ListView; the divider, scroll bar and adapter are set on
        // that inner view.
        lv = refreshlistview.getRefreshableView();
        lv.setDividerHeight(0);//设置分割线高度
        lv.setVerticalScrollBarEnabled(false);//去除滚动条
        adapter = new MessageAdapter(getActivity(), messages);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Appends one page of results to the list; page 1 replaces it. The token and user id default
     * to "" when nothing is stored.
     */
    private void getMessages() {
        // The progress bar is hidden again in onFinished.
        showProgressBar();
        HttpInvoke.GetMessagesHot((String) SharedPrefUtility.getParam(getActivity(), "token", "")
                , (String) SharedPrefUtility.getParam(getActivity(), "userid", ""), mCurrentPage, mPageSize,
                new AbsHttpInvoke<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A reply without the success flag goes to the message check below instead
                        // of being parsed.
                        if (JSONHelper.getsuccess(result)) {
                            List<MessagesList> json = JSONHelper.GetMessages(result);
                            if (json.size() != 0) {
                                refreshlistview.setVisibility(View.VISIBLE);
                                linearNoData.setVisibility(View.GONE);
                                // page 1 replaces the list, so reloads that overlap do not duplicate rows
                                if (mCurrentPage == 1) {
                                    messages.clear();
                                }
                                messages.addAll(json);
                                adapter.notifyDataSetChanged();
                                // A full page means more may follow. With a page size of 10, 10
                                // rows keep pull-up loading on, while 7 rows turn it off.
                                if (json.size() == mPageSize) {
                                    refreshlistview.setHasMoreData(true);
                                } else {
                                    refreshlistview.setHasMoreData(false);
                                }
                            } else if (messages.isEmpty()) {
                                // an empty later page leaves the rows shown
                                refreshlistview.setVisibility(View.GONE);
                                linearNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Only the not-logged-in message changes the screen, swapping the list
                            // for the no-data panel; other failure messages leave it as it is.
                            if (JSONHelper.getMsg(result).equals("抱歉，您处于未登录状态，请先登录。")) {
                                refreshlistview.setVisibility(View.GONE);
                                linearNoData.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Only a toast is shown here; the rows and the page counter are left for
                        // onFinished.
                        showToastLong("服务器连接异常，请稍后再试！");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hideProgressBar();
                        // Both pull indicators are closed because either pull, or neither, may
                        // have started this load.
                        mCurrentPage = lastPageShown(messages);
                        refreshlistview.onPullDownRefreshComplete();
                        refreshlistview.onPullUpRefreshComplete();
                        refreshlistview.setLastUpdatedLabel(DateUtil.getCurDateStr());
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Returns when hidden. Each time the fragment becomes visible, the rows are dropped and
        // page 1 is fetched again. Before the view exists, the null checks skip this.
        if (!getUserVisibleHint()) {
            return;
        } else {
            if (Application.getContext() != null && linearNoNetwork != null && refreshlistview != null) {
                if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
                    linearNoNetwork.setVisibility(View.VISIBLE);
                    linearNoData.setVisibility(View.GONE);
                    refreshlistview.setVisibility(View.GONE);
                } else {
                    linearNoNetwork.setVisibility(View.GONE);
                    refreshlistview.setVisibility(View.VISIBLE);
                    messages.clear();
                    adapter.notifyDataSetChanged();
                    mCurrentPage = 1;
                    getMessages();
                }
            }
        }

    }

    /**
     * Runs on the main thread, since it touches views. Only the "刷新页面" message is acted on, and it
     * reloads from page 1 after the network check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("刷新页面")) {
            if (Application.getContext() != null && linearNoNetwork != null && refreshlistview != null) {
                if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
                    linearNoNetwork.setVisibility(View.VISIBLE);
                    linearNoData.setVisibility(View.GONE);
                    refreshlistview.setVisibility(View.GONE);
                } else {
                    linearNoNetwork.setVisibility(View.GONE);
                    refreshlistview.setVisibility(View.VISIBLE);
                    messages.clear();
                    adapter.notifyDataSetChanged();
                    mCurrentPage = 1;
                    getMessages();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching a fragment whose views are gone;
        // onCreateView registers again.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public void onViewClicked() {
        getNetWork();
    }

    public void getNetWork() {
        // Unlike the other load paths this has no null checks, so it may only be called while the
        // views are bound.
        if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
            linearNoNetwork.setVisibility(View.VISIBLE);
            refreshlistview.setVisibility(View.GONE);
            linearNoData.setVisibility(View.GONE);
        } else {
            linearNoNetwork.setVisibility(View.GONE);
            refreshlistview.setVisibility(View.VISIBLE);
            messages.clear();
            adapter.notifyDataSetChanged();
            mCurrentPage = 1;
            getMessages();
        }
    }
}
