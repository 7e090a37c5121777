/*
 * Lists the signed-in user's comments in a ListView whose adapter shares this activity's list and
 * delete-mode state. The list is reloaded from the server on every onResume, so returning from the
 * comment page or deleting refreshes it. Delete mode is driven by two flags in the shared
 * DeleteModle, visible and allselect, plus a per-row select flag toggled through the adapter's
 * callback. A delete sends the chosen comment ids, then clears select-all and loads the list
 * again.
 */
package com.velvodor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvodor.R;
import com.velvodor.adapter.MyCommentsAdapter;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.bean.DeleteModle;
import com.velvodor.bean.MyCommentsList;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.custom.TitleView;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论: the user's comments and the replies to them; 管理 turns on delete mode, where rows or
 * all of them are chosen and deleted; a row opens the comment page.
 */
public class MyCommentsActivity extends BaseActivityOld {
    /**
     * Final and refilled in place, because the adapter holds this same list object.
     */
    private final List<MyCommentsList> list = new ArrayList<>();
    /**
     * Shared with the adapter, which reads its visible and allselect flags when drawing rows.
     */
    private final DeleteModle deleteModle = new DeleteModle();
    private MyCommentsAdapter adapter;
    private TextView tvManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comments);
        ((TitleView) findViewById(R.id.top_title)).setTitleText("我的评论");
        tvManage = (TextView) findViewById(R.id.tv_manage);
        ListView lv = (ListView) findViewById(R.id.listview);
        adapter = new MyCommentsAdapter(this, list, deleteModle);
        lv.setAdapter(adapter);
        // Toggles the row's own select flag; select-all is a separate flag and is not changed
        // here.
        adapter.setDeleteItem(new MyCommentsAdapter.DeleteItem() {
            @Override
            public void DeleteItem(int position, View v, String talkId) {
                list.get(position).setSelect(!list.get(position).isSelect());
                adapter.notifyDataSetChanged();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyCommentsList item = list.get(position);
                Intent intent = new Intent(MyCommentsActivity.this, CommentsDetailCommentActivity.class);
                intent.putExtra("PreviousContent", item.getContent());
                intent.putExtra("PreviousYuanWen", item.getArticleTitle());
                intent.putExtra("PreviousTime", item.getCreateDateText());
                intent.putExtra("PreviousName", item.getUserName());
                // A missing head image is passed as an empty string rather than null.
                intent.putExtra("PreviousHeadurl", item.getHeadUrl() == null ? "" : item.getHeadUrl());
                intent.putExtra("PreviousIsAgree", item.isIsAgree());
                intent.putExtra("PreviousSuppurtsCount", item.getSupportCount());
                // the page lists and answers the thread (its top-level comment); its like is this one
                intent.putExtra("CommentId", item.getFirstCommentId());
                intent.putExtra("FirstCommentId", item.getCommentId());
                intent.putExtra("ArticleId", item.getArticleId());
                intent.putExtra("ImageUrl", item.getImageUrl());
                intent.putExtra("Authorid", item.getAuthorId());
                startActivity(intent);
            }
        });
        tvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle also turns select-all off, so entering or leaving delete mode never
                // starts with every row chosen; the label reads 完成 while delete mode is on.
                deleteModle.setVisible(!deleteModle.isVisible());
                deleteModle.setAllselect(false);
                tvManage.setText(deleteModle.isVisible() ? "完成" : "管理");
                findViewById(R.id.linear_manage).setVisibility(deleteModle.isVisible() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips only select-all; per-row flags stay as they were and count again once
                // select-all is off.
                deleteModle.setAllselect(!deleteModle.isAllselect());
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_delete_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With select-all on, every loaded comment's id is sent whatever its own flag;
                // otherwise only rows marked selected. Example: three rows, second selected,
                // select-all off, gives one id.
                ArrayList<String> ids = new ArrayList<>();
                for (MyCommentsList item : list) {
                    if (deleteModle.isAllselect() || item.isSelect()) {
                        ids.add(item.getCommentId());
                    }
                }
                // Nothing is chosen, so no request is made.
                if (ids.isEmpty()) {
                    showToastLong("请选择要删除的评论");
                } else {
                    delete(ids);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the screen returns to the front.
        getData();
    }

    private void getData() {
        showProgressBar();
        // Requests page 1 with a size of 100, so at most the first 100 comments the server returns
        // for that page are shown.
        HttpInvoke.getMyCommentList((String) SharedPrefUtility.getParam(this, "token", ""),
                (String) SharedPrefUtility.getParam(this, "userid", ""), 1, 100, new AbsHttpInvoke<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Cleared before the success check, so a failed response leaves an empty
                        // list with the no-data view shown.
                        list.clear();
                        if (JSONHelper.getsuccess(result)) {
                            list.addAll(JSONHelper.getMyCommentsList(result));
                        } else {
                            showToastLong(JSONHelper.getMsg(result));
                        }
                        findViewById(R.id.tv_no_data).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    // Network errors leave the list and no-data view unchanged.
                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onFinished() {
                        // Runs after success or error, so the progress bar shown in getData is
                        // always hidden.
                        hideProgressBar();
                    }
                });
    }

    private void delete(ArrayList<String> ids) {
        HttpInvoke.delComment((String) SharedPrefUtility.getParam(this, "token", ""),
                (String) SharedPrefUtility.getParam(this, "userid", ""), ids, new AbsHttpInvoke<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Shows the server's message whether or not the delete succeeded, then
                        // reloads; delete mode stays visible.
                        showToastLong(JSONHelper.getMsg(result));
                        deleteModle.setAllselect(false);
                        getData();
                    }

                    // A failed request shows nothing and keeps the current list.
                    @Override
                    public void onError(String message) {
                    }
                });
    }
}
