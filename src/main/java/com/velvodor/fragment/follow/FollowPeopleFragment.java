/*
 * Shows the authors the user follows as a paged list, with the same pull-down reload and pull-up
 * next-page flow. getFollowAuthors sends the stored token with mCurrentPage and mPageSize and
 * fills followAurhorsLists, which the adapter shows. Tapping an author's follow icon reaches the
 * adapter's AuthorFollow callback. Unfollowing first opens a bottom dialog in cancleFollow, while
 * following is sent at once. Both change the icon and the unfollowed set only after the server
 * reports success. View creation, the visibility hint, a "刷新页面" event and getNetWork reload page 1
 * after a network check.
 */
package com.velvodor.fragment.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.velvodor.Application;
import com.velvodor.R;
import com.velvodor.adapter.FollowPeopleAdapter;
import com.velvodor.base.BaseFragment;
import com.velvodor.bean.FollowAurhorsList;
import com.velvodor.custom.ButtomDialogView;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowPeopleFragment extends BaseFragment {
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.linear_no_network)
    LinearLayout linearNoNetwork;
    @BindView(R.id.refreshlistview)
    RefreshListView refreshlistview;
    @BindView(R.id.linear_no_data)
    LinearLayout linearNoData;
    @BindView(R.id.tv_no_data_follow)
    TextView tvNoDataFollow;
    /**
     * Set in onCreateView and released in onDestroyView, which leaves the bound view fields null.
     */
    Unbinder unbinder;

    private FollowPeopleAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled in place.
     */
    private List<FollowAurhorsList> followAurhorsLists = new ArrayList<>();
    /**
     * The authors unfollowed here; every other listed author is followed. Tapping a followed
     * author's icon asks before unfollowing, tapping an unfollowed one follows again at once.
     */
    private final Set<String> unfollowed = new HashSet<>();

    @Override
    protected void initData() {
        refreshlistview.setPullLoadEnabled(true);
        refreshlistview.setPullRefreshEnabled(true);
        refreshlistview.setLastUpdatedLabel(DateUtil.getCurDateStr());
        refreshlistview.setOnRefreshListener(new RefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(RefreshBase<ListView> refreshView) {
                // These skip the pull when the views are already unbound.
                if (Application.getContext() != null && linearNoNetwork != null && refreshlistview != null) {
                    if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
                        linearNoNetwork.setVisibility(View.VISIBLE);
                        linearNoData.setVisibility(View.GONE);
                        refreshlistview.setVisibility(View.GONE);
                    } else {
                        linearNoNetwork.setVisibility(View.GONE);
                        refreshlistview.setVisibility(View.VISIBLE);
                        // Clearing and notifying before the request removes stale rows while page
                        // 1 loads.
                        mCurrentPage = 1;
                        followAurhorsLists.clear();
                        adapter.notifyDataSetChanged();
                        getFollowAuthors();
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(RefreshBase<ListView> refreshView) {
                if (Application.getContext() != null && linearNoNetwork != null && refreshlistview != null) {
                    if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
                        linearNoNetwork.setVisibility(View.VISIBLE);
                        refreshlistview.setVisibility(View.GONE);
                        linearNoData.setVisibility(View.GONE);
                    } else {
                        linearNoNetwork.setVisibility(View.GONE);
                        refreshlistview.setVisibility(View.VISIBLE);
                        // Asks for the page after the current one; onFinished sets the counter
                        // again once the load ends.
                        mCurrentPage++;
                        getFollowAuthors();
                    }
                }
            }
        });

        ListView lv = refreshlistview.getRefreshableView();
        lv.setDividerHeight(0);//设置分割线高度
        lv.setVerticalScrollBarEnabled(false);//去除滚动条
        // The adapter gets the shared list and the two callbacks below; the view passed to
        // authorFollow is the follow icon, later cast to ImageView to swap its image.
        adapter = new FollowPeopleAdapter(getActivity(), followAurhorsLists);
        lv.setAdapter(adapter);
        adapter.setAuthorFollow(new FollowPeopleAdapter.AuthorFollow() {
            @Override
            public void authorFollow(final int postion, String id, final View view) {
                // Unfollow needs confirmation in a dialog, but follow is sent at once. Both call
                // the same SupportCollectHot with "NoticeAuthor", so the server decides the
                // direction and only the icon and the unfollowed set record it.
                if (!unfollowed.contains(id)) {
                    // The tapped icon goes to the dialog so a confirmed unfollow can swap its
                    // image.
                    cancleFollow(view, id);
                } else {
                    HttpInvoke.SupportCollectHot((String) SharedPrefUtility.getParam(getActivity(), "token", "")
                            , id, "NoticeAuthor",
                            new AbsHttpInvoke<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    if (JSONHelper.getsuccess(result)) {
                                        // The icon and the set change only here, after success. A
                                        // failed reply or an error leaves both as they were, so
                                        // the next tap tries to follow again.
                                        Glide.with(getActivity()).load(R.mipmap.already_follow).into((ImageView) view);
                                        showToastLong("关注成功");
                                        unfollowed.remove(id);
                                    }

                                }

                                @Override
                                public void onError(String message) {

                                }
                            });
                }

            }
        });
        adapter.setAuthorInfo(new FollowPeopleAdapter.AuthorInfo() {
            @Override
            public void authorInfo(int postion) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before getNetWork, which uses the adapter that initData creates.
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_follow_people);
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        // Loads page 1 if online; offline, it shows the no-network panel and sends nothing.
        getNetWork();
        // Tapping the empty panel posts a "首页" event to whoever subscribes to it.
        linearNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转首页
                EventBus.getDefault().post(new MessageEvent("首页"));
            }
        });
        return view;
    }

    private void getFollowAuthors() {
        // Exceptions thrown while starting the request are printed and dropped, so a bad token
        // lookup or call does not end the fragment.
        try {
            showProgressBar();
            // Only the stored token is sent; this list takes no user id.
            HttpInvoke.NoticeAuthorListHot((String) SharedPrefUtility.getParam(getActivity(), "token", "")
                    , mCurrentPage, mPageSize, new AbsHttpInvoke<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (JSONHelper.getsuccess(result)) {
                                List<FollowAurhorsList> json = JSONHelper.GetFollowAuthors(result);
                                if (json.size() != 0) {
                                    refreshlistview.setVisibility(View.VISIBLE);
                                    linearNoData.setVisibility(View.GONE);
                                    // page 1 replaces the list, so reloads that overlap do not duplicate rows
                                    if (mCurrentPage == 1) {
                                        followAurhorsLists.clear();
                                    }
                                    followAurhorsLists.addAll(json);
                                    adapter.notifyDataSetChanged();
                                    // With a page size of 10, a reply of 10 authors keeps pull-up
                                    // loading on, while 4 authors turn it off.
                                    if (json.size() == mPageSize) {
                                        refreshlistview.setHasMoreData(true);
                                    } else {
                                        refreshlistview.setHasMoreData(false);
                                    }
                                } else if (followAurhorsLists.isEmpty()) {
                                    // an empty later page leaves the rows shown
                                    adapter.notifyDataSetChanged();
                                    refreshlistview.setVisibility(View.GONE);
                                    linearNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Only the not-logged-in message switches to the no-data panel;
                                // other failure messages leave the screen unchanged.
                                if (JSONHelper.getMsg(result).equals("抱歉，您处于未登录状态，请先登录。")) {
                                    refreshlistview.setVisibility(View.GONE);
                                    linearNoData.setVisibility(View.VISIBLE);
                                }
                            }

                        }

                        // Failures show nothing; the counter and indicators are still reset in
                        // onFinished.
                        @Override
                        public void onError(String message) {

                        }

                        @Override
                        public void onFinished() {
                            // the next pull-up asks for the page after the ones shown
                            mCurrentPage = lastPageShown(followAurhorsLists);
                            // Both indicators close, because either pull may have started the
                            // load; the progress bar from getFollowAuthors is hidden last.
                            refreshlistview.onPullDownRefreshComplete();
                            refreshlistview.onPullUpRefreshComplete();
                            refreshlistview.setLastUpdatedLabel(DateUtil.getCurDateStr());
                            hideProgressBar();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * v is the follow icon from the adapter and id the author to unfollow. The dialog body is
     * inflated with no parent and given to ButtomDialogView, which shows it.
     */
    private void cancleFollow(final View v, final String id) {
        View view = View.inflate(getActivity(), R.layout.author_return_layout, null);
        final ButtomDialogView dialogView = new ButtomDialogView(getActivity(), view, true, true);
        TextView tvReturn = view.findViewById(R.id.tv_return);
        tvReturn.setText("取消关注");
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setText("取消");
        // Cancel only closes the dialog, and nothing is sent.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        // The click parameter named view shadows the inflated body, so the image swap below uses
        // the outer icon v.
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpInvoke.SupportCollectHot((String) SharedPrefUtility.getParam(getActivity(), "token", "")
                        , id, "NoticeAuthor",
                        new AbsHttpInvoke<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // The dialog stays open until the server reports success; a failed
                                // reply or an error leaves it open and the icon unchanged.
                                if (JSONHelper.getsuccess(result)) {
                                    Glide.with(getActivity()).load(R.mipmap.add_follow).into((ImageView) v);
                                    showToastLong("取消关注成功");
                                    dialogView.dismiss();
                                    // Recording the id makes the next tap on this icon follow
                                    // again at once, without the dialog.
                                    unfollowed.add(id);
                                }

                            }

                            @Override
                            public void onError(String message) {

                            }
                        });
            }
        });
        dialogView.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before unregistering; onCreateView registers again when a new view is
        // made.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Returns when hidden; each time the fragment becomes visible, the rows are dropped and
        // page 1 is fetched. Before the view exists, the null checks skip it.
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
                    followAurhorsLists.clear();
                    adapter.notifyDataSetChanged();
                    mCurrentPage = 1;
                    getFollowAuthors();
                }
            }
        }
    }

    /**
     * Sticky, so a "刷新页面" event posted sticky before registration is delivered on register. It
     * then reloads page 1 in addition to the load started from onCreateView.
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
                    followAurhorsLists.clear();
                    adapter.notifyDataSetChanged();
                    mCurrentPage = 1;
                    getFollowAuthors();
                }
            }
        }
    }


    /**
     * Has no null checks, so it may only run while the views are bound, as it does from
     * onCreateView after binding.
     */
    public void getNetWork() {
        if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
            linearNoNetwork.setVisibility(View.VISIBLE);
            refreshlistview.setVisibility(View.GONE);
            linearNoData.setVisibility(View.GONE);
        } else {
            linearNoNetwork.setVisibility(View.GONE);
            refreshlistview.setVisibility(View.VISIBLE);
            followAurhorsLists.clear();
            adapter.notifyDataSetChanged();
            mCurrentPage = 1;
            getFollowAuthors();
        }
    }

    /**
     * Retries through the same network check and page-1 reload as getNetWork.
     */
    public void onViewClicked() {
        getNetWork();
    }
}
