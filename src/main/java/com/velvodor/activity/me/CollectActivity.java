/*
 * Shows the stored user's collected articles in a paged pull-to-refresh list, and lets the user
 * open an article or its author, follow or unfollow an author, and delete picked or all entries.
 * listData is the one list the adapter draws. getData fetches page mCurrentPage with the saved
 * token and either appends it or, when flag is set, writes it over the rows already there; on
 * finishing, it resets mCurrentPage from the list length. Start-up, pull-down, the retry button
 * and a successful delete clear the list and load page 1, and pull-up loads the next page. A "刷新"
 * event reloads only the page of the last opened row, and the shared deleteModle carries manage
 * mode and select-all to the adapter.
 */
package com.velvodor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velvodor.Application;
import com.velvodor.R;
import com.velvodor.activity.article.ArticleDetialsActivity;
import com.velvodor.activity.article.AuthorActivity;
import com.velvodor.adapter.MyCollectAdapter;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.bean.DeleteModle;
import com.velvodor.bean.Mycollect;
import com.velvodor.bean.SelectDelete;
import com.velvodor.custom.ConfirmDialogNePo;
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

public class CollectActivity extends BaseActivityOld {

    @BindView(R.id.linear_left)
    LinearLayout linearLeft;
    @BindView(R.id.refreshlistview)
    RefreshListView refreshlistview;
    @BindView(R.id.view)
    View viewview;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.iv_all_delete)
    ImageView ivAllDelete;
    @BindView(R.id.tv_out_delete)
    TextView tvOutDelete;
    @BindView(R.id.linear_delete)
    LinearLayout linearDelete;
    @BindView(R.id.linear_no_network)
    LinearLayout linearNoNetwork;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.linear_noData)
    LinearLayout linearNoData;
    @BindView(R.id.tv_view)
    TextView tvView;
    /**
     * Collect ids of rows ticked one by one; deleteData sends these unless select-all is on.
     */
    private List<SelectDelete> listSelect = new ArrayList<>();
    /**
     * This is the list handed to MyCollectAdapter; it is changed in place and never reassigned, so
     * the adapter sees every change after notifyDataSetChanged.
     */
    private List<Mycollect> listData = new ArrayList<>();
    private MyCollectAdapter adapter;
    private ListView lv;
    /**
     * One-based page number sent to the server; pull-up increments it, pull-down, reload and
     * delete reset it to 1, and opening an item points it at that item's page. When a load ends
     * it is set back to the last page that the list shows.
     */
    private int mCurrentPage = 1;
    /**
     * Position of the last tapped row, used to scroll back to it after an in-place reload.
     */
    private int index;
    /**
     * When true, the next getData response replaces the page at mCurrentPage in place instead of
     * appending it; it is set only by the "刷新" event, and cleared when that load ends.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (Application.getContext() != null && linearNoNetwork != null && refreshlistview != null) {
            // A null network state means no connection: the no-network panel replaces the list and
            // nothing is fetched.
            if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
                linearNoNetwork.setVisibility(View.VISIBLE);
                linearNoData.setVisibility(View.GONE);
                refreshlistview.setVisibility(View.GONE);
            } else {
                linearNoNetwork.setVisibility(View.GONE);
                refreshlistview.setVisibility(View.VISIBLE);
                flag = false;
                listData.clear();
                getData();
            }
        }


        refreshlistview.setPullLoadEnabled(true);
        refreshlistview.setPullRefreshEnabled(true);
        refreshlistview.setLastUpdatedLabel(DateUtil.getNowTime());
        refreshlistview.setOnRefreshListener(new RefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(RefreshBase<ListView> refreshView) {
                if (Application.getContext() != null && linearNoNetwork != null && refreshlistview != null) {
                    if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
                        linearNoNetwork.setVisibility(View.VISIBLE);
                        linearNoData.setVisibility(View.GONE);
                        refreshlistview.setVisibility(View.GONE);
                    } else {
                        linearNoNetwork.setVisibility(View.GONE);
                        refreshlistview.setVisibility(View.VISIBLE);
                        // Pull-down starts over from page 1 with an emptied list.
                        mCurrentPage = 1;
                        listData.clear();
                        getData();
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
                        // This relies on onFinished having set mCurrentPage to the last page
                        // shown, so it asks for the one after it.
                        mCurrentPage++;
                        getData();
                    }
                }
            }
        });
        lv = refreshlistview.getRefreshableView();
        lv.setDividerHeight(0);
        lv.setVerticalScrollBarEnabled(false);
        // The adapter gets the same listData and deleteModle objects this activity changes, so row
        // and mode changes show after notifyDataSetChanged.
        adapter = new MyCollectAdapter(CollectActivity.this, listData, deleteModle);
        lv.setAdapter(adapter);

        //点击条目事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                // Records which page holds the tapped row so a later "刷新" event reloads only that
                // page; with mPageSize 10, position 23 gives 23 / 10 + 1 = 3.
                mCurrentPage = position / mPageSize + 1;
                Intent intent = new Intent(CollectActivity.this, ArticleDetialsActivity.class);
                intent.putExtra("articleId", listData.get(position).getArticleId());
                intent.putExtra("authorId", listData.get(position).getAuthorId());
                intent.putExtra("imagurl", listData.get(position).getImageUrl());
                startActivityForResult(intent, 111);
            }
        });

        adapter.setDeleteItem(new MyCollectAdapter.DeleteItem() {
            @Override
            public void DeleteItem(int postion, View v, String contentid) {
                ImageView imageView = (ImageView) v;
                // Each row turns over its own selection.
                if (!listData.get(postion).isSelect()) {
                    Glide.with(CollectActivity.this).load(R.mipmap.oval_select).into(imageView);
                    listData.get(postion).setSelect(true);
                    // Each tick adds one SelectDelete for this id; unticking runs the loop below
                    // to take matching entries out.
                    listSelect.add(new SelectDelete(contentid));

                } else {
                    Glide.with(CollectActivity.this).load(R.mipmap.oval_unselect).into(imageView);
                    listData.get(postion).setSelect(false);
                    for (int i = 0; i < listSelect.size(); i++) {
                        if (listSelect.get(i).getCollectid().equals(contentid)) {
                            listSelect.remove(listSelect.get(i));
                        }
                    }
                }
                // The count is listSelect's size, so it reflects individual ticks only, not
                // select-all.
                tvOutDelete.setText("删除（" + listSelect.size() + ")");
            }
        });
        adapter.setAuthorInfo(new MyCollectAdapter.AuthorInfo() {
            @Override
            public void authorInfo(int postion) {
                Intent intent = new Intent(CollectActivity.this, AuthorActivity.class);
                intent.putExtra("articleId", listData.get(postion).getArticleId());
                intent.putExtra("authorId", listData.get(postion).getAuthorId());
                startActivity(intent);
            }
        });
        adapter.setAuthorFollow(new MyCollectAdapter.AuthorFollow() {
            @Override
            public void authorFollow(final String articleId, View view, final int postion) {
                final ImageView iv = (ImageView) view;
                final String token = (String) SharedPrefUtility.getParam(CollectActivity.this, "token", "");
                // One request toggles following on the server; which way it went is read from the
                // returned message text, not from the row's current state.
                HttpInvoke.SupportCollectHot(token, articleId, "NoticeAuthor", new AbsHttpInvoke<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (JSONHelper.getsuccess(result)) {
                            if (JSONHelper.getMsg(result).equals("关注成功")) {
                                Glide.with(CollectActivity.this).load(R.mipmap.already_follow).into(iv);
                                listData.get(postion).setIsNoticeAuthor(true);
                                // Every row with the same author name is updated, because that
                                // author can appear in several collected articles.
                                for (int i = 0; i < listData.size(); i++) {
                                    if (listData.get(i).getAuthorName().equals(listData.get(postion).getAuthorName())) {
                                        listData.get(i).setIsNoticeAuthor(true);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                showToastLong("关注成功");
                            } else {
                                if (JSONHelper.getMsg(result).equals("已取消关注")) {
                                    Glide.with(CollectActivity.this).load(R.mipmap.add_follow).into(iv);
                                    for (int i = 0; i < listData.size(); i++) {
                                        if (listData.get(i).getAuthorName().equals(listData.get(postion).getAuthorName())) {
                                            listData.get(i).setIsNoticeAuthor(false);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    showToastLong("已取消关注");
                                }
                            }
                        } else {
                            // On failure only the not-logged-in message is shown; any other
                            // failure text is dropped.
                            if (JSONHelper.getMsg(result).equals("抱歉，您处于未登录状态，请先登录。")) {
                                showToastLong("抱歉，您处于未登录状态，请先登录。");
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
            }
        });
    }

    /**
     * i and y are tap counters whose parity gives the manage mode and the select-all state.
     */
    private int i = 0; //管理编辑状态
    private int y = 0; //全部选择
    private DeleteModle deleteModle = new DeleteModle();

    @OnClick({R.id.linear_left, R.id.tv_manage, R.id.iv_all_delete, R.id.tv_out_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_left:
                finish();
                break;
            case R.id.tv_manage:
                // Odd tap counts mean manage mode. The flag set on deleteModle reaches the
                // adapter, which holds the same object, on the notifyDataSetChanged that follows.
                i++;
                if (i % 2 == 1) {
                    tvManage.setText("完成");
                    deleteModle.setVisible(true);
                    linearDelete.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    tvManage.setText("管理");
                    linearDelete.setVisibility(View.GONE);
                    deleteModle.setVisible(false);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_all_delete:
                // Odd counts mean select-all; the label then counts all loaded rows,
                // listData.size(), not listSelect.
                y++;
                if (y % 2 == 1) {
                    //全选
                    deleteModle.setAllselect(true);
                    adapter.notifyDataSetChanged();
                    Glide.with(this).load(R.mipmap.oval_select).into(ivAllDelete);
                    tvOutDelete.setText("删除（" + listData.size() + ")");

                } else {
                    //取消全选
                    deleteModle.setAllselect(false);
                    // Turning select-all off also clears each row's own select flag.
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).setSelect(false);
                    }
                    adapter.notifyDataSetChanged();

                    Glide.with(this).load(R.mipmap.oval_unselect).into(ivAllDelete);
                    tvOutDelete.setText("删除");
                }
                break;
            case R.id.tv_out_delete:
                // Deleting needs select-all or at least one ticked row; otherwise only a prompt is
                // shown.
                if (deleteModle.isAllselect() || listSelect.size() != 0) {
                    deleteData();
                } else {
                    showToastLong("请选择要删除的内容");
                }
                break;
        }
    }


    /**
     * 获取数据
     */
    private void getData() {

        showProgressBar();

        // The token is read from shared preferences on each call, so every request uses the
        // currently saved login.
        String token = (String) SharedPrefUtility.getParam(CollectActivity.this, "token", "");
        HttpInvoke.GetMyCollectArticleHot(token, mCurrentPage, mPageSize, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                if (JSONHelper.getsuccess(result)) {
                    List<Mycollect> listdata = JSONHelper.GetMyCollect(result);
                    // An empty page leaves listData and the has-more state as they were; only the
                    // visibility block below and onFinished act.
                    if (listdata.size() != 0) {
                        // Exactly one of these two branches runs, since the first does not change
                        // flag.
                        if (!flag) {
                            listData.addAll(listdata);
                            flag = false;
                        }
                        if (flag) {
                            // count is one past the last index to overwrite. With mPageSize 10 on
                            // page 3, 10 rows back gives indexes 20..29, and 4 rows back gives
                            // count 24 and indexes 20..23. listData must already hold those
                            // indexes, or remove throws IndexOutOfBoundsException.
                            int count;
                            if (listdata.size() == mPageSize) {
                                count = mPageSize * mCurrentPage;
                            } else {
                                count = mPageSize * (mCurrentPage - 1) + listdata.size();
                            }
                            for (int i = (mCurrentPage - 1) * mPageSize; i < count; i++) {
                                // Removing and then adding at the same index replaces the row in
                                // place and leaves later rows where they were.
                                listData.remove(i);
                                int index1 = 0;
                                // Only page 1 starts below mPageSize, and its offset is zero, so
                                // both branches compute i - (mCurrentPage - 1) * mPageSize; on
                                // page 3 with mPageSize 10, i = 23 reads listdata.get(3).
                                if (i >= 0 && i < mPageSize) {
                                    index1 = i;
                                } else {
                                    index1 = i - (mCurrentPage - 1) * mPageSize;
                                }

                                listData.add(i, listdata.get(index1));
                            }
                            //刷新当前页面
                            lv.setSelection(index);
                            flag = false;
                        }
                        // A full page means more may follow; a short page turns further pull-up
                        // loading off.
                        if (listdata.size() == mPageSize) {
                            refreshlistview.setHasMoreData(true);
                        } else {
                            refreshlistview.setHasMoreData(false);
                        }
                    }

                } else {
                    showToastLong(JSONHelper.getMsg(result));
                }
                // The empty state depends on the whole list, not this page, so an empty reply to a
                // pull-up keeps the list shown.
                if (listData.size() == 0) {
                    tvManage.setVisibility(View.GONE);
                    tvView.setVisibility(View.VISIBLE);
                    linearNoData.setVisibility(View.VISIBLE);
                    refreshlistview.setVisibility(View.GONE);
                } else if (listData.size() != 0) {
                    tvManage.setVisibility(View.VISIBLE);
                    tvView.setVisibility(View.GONE);
                    linearNoData.setVisibility(View.GONE);
                    refreshlistview.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Whatever came back, or failed, the next pull-up asks for the page after the
                // ones shown.
                flag = false;
                // Rounds up: with mPageSize 10, 23 rows give (23 + 9) / 10 = 3, 30 rows also give
                // 3, and an empty list gives 0, which max raises to 1.
                mCurrentPage = Math.max(1, (listData.size() + mPageSize - 1) / mPageSize);
                refreshlistview.onPullUpRefreshComplete();
                refreshlistview.onPullDownRefreshComplete();
                refreshlistview.setLastUpdatedLabel(DateUtil.getNowTime());
                hideProgressBar();
            }

            @Override
            public void onError(String message) {
                showToastLong(message);
            }
        });
    }

    /**
     * 删除数据
     */
    private void deleteData() {
        // idlist is filled only when the user confirms, from the selection as it stands at that
        // moment.
        final ArrayList<String> idlist = new ArrayList<String>();
        if (deleteModle.isAllselect()) {
            new ConfirmDialogNePo(CollectActivity.this, "温馨提示", "您确定删除全部收藏吗？", new ConfirmDialogNePo.ConfirmDialogListener() {
                @Override
                public void onPositive() {
                    // The ids of all loaded rows are sent, each getId converted with
                    // String.valueOf; rows on pages not yet loaded are not in listData and are not
                    // sent.
                    for (int i = 0; i < listData.size(); i++) {
                        idlist.add(String.valueOf(listData.get(i).getId()));
                    }

                    showProgressBar();

                    String token = (String) SharedPrefUtility.getParam(CollectActivity.this, "token", "");
                    HttpInvoke.delMyCollects(token, idlist, new AbsHttpInvoke<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (JSONHelper.getsuccess(result)) {
                                showToastLong(JSONHelper.getMsg(result));
                                // The list is cleared and reloaded from page 1.
                                mCurrentPage = 1;
                                listData.clear();
                                getData();
                                adapter.notifyDataSetChanged();
                                tvOutDelete.setText("删除");
                                // Ticks are dropped because the rows they pointed to have been
                                // reloaded from scratch.
                                listSelect.clear();

                            }
                            showToastLong(JSONHelper.getMsg(result));
                        }

                        @Override
                        public void onError(String message) {
                            showToastLong(message);
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            hideProgressBar();
                        }
                    });
                }

                @Override
                public void onNegative() {

                }

            }).setNegativeText("取消").setPositiveText("删除").show();
        } else {
            new ConfirmDialogNePo(CollectActivity.this, "温馨提示", "您确定要删除选中的收藏吗？", new ConfirmDialogNePo.ConfirmDialogListener() {
                @Override
                public void onPositive() {
                    // Sends the ids gathered by individual row taps.
                    for (int i = 0; i < listSelect.size(); i++) {
                        idlist.add(listSelect.get(i).getCollectid());
                    }

                    showProgressBar();

                    String token = (String) SharedPrefUtility.getParam(CollectActivity.this, "token", "");
                    HttpInvoke.delMyCollects(token, idlist, new AbsHttpInvoke<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (JSONHelper.getsuccess(result)) {
                                showToastLong(JSONHelper.getMsg(result));
                                // On success this reloads from page 1, as the select-all branch
                                // does.
                                mCurrentPage = 1;
                                listData.clear();
                                getData();
                                adapter.notifyDataSetChanged();
                                tvOutDelete.setText("删除");
                                listSelect.clear();
                            }
                            showToastLong(JSONHelper.getMsg(result));
                        }

                        @Override
                        public void onError(String message) {
                            showToastLong(message);
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            hideProgressBar();
                        }
                    });
                }

                @Override
                public void onNegative() {

                }

            }).setNegativeText("取消").setPositiveText("删除").show();
        }
    }

    /**
     * 重新加载
     */
    @OnClick(R.id.tv_btn)
    public void onViewClicked() {
        // The retry button on the no-network panel reloads from page 1 when a connection exists.
        getNetWork();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // mCurrentPage still holds the page set by the last row tap, so with flag set getData
        // rewrites only that page; after opening position 23 with mPageSize 10, rows 20..29 are
        // fetched again.
        if (event.getMessage().equals("刷新")) {
            if (Application.getContext() != null && linearNoNetwork != null && refreshlistview != null) {
                if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
                    linearNoNetwork.setVisibility(View.VISIBLE);
                    linearNoData.setVisibility(View.GONE);
                    refreshlistview.setVisibility(View.GONE);
                } else {
                    linearNoNetwork.setVisibility(View.GONE);
                    refreshlistview.setVisibility(View.VISIBLE);
                    flag = true;
                    getData();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    public void getNetWork() {
        if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
            linearNoNetwork.setVisibility(View.VISIBLE);
            refreshlistview.setVisibility(View.GONE);
            linearNoData.setVisibility(View.GONE);
        } else {
            linearNoNetwork.setVisibility(View.GONE);
            refreshlistview.setVisibility(View.VISIBLE);
            // Like pull-down, this starts over from page 1 with an emptied list.
            mCurrentPage = 1;
            listData.clear();
            getData();
        }
    }
}
