package com.velvodor.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Fragment基类: a subclass calls setContentView from onCreateView, which fills view, binds it and
 * returns view.
 */
public abstract class BaseFragment extends Fragment {
    public View view;
    public int mPageSize = 10;//默认分页数
    public int mCurrentPage = 1;
    private LayoutInflater inflater;
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // This returns the Fragment default, which is null. A subclass calls setContentView and
        // returns view itself.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setContentView(int layoutResID) {
        // The inflater and container are set only in onCreateView, so this works only after it
        // runs.
        view = inflater.inflate(layoutResID, container, false);
    }

    protected abstract void initData();

    /**
     * The last page that rows of mPageSize fill, at least 1: a load that ends leaves mCurrentPage
     * here, so the next pull-up asks for the page after the ones shown.
     */
    protected int lastPageShown(java.util.List<?> rows) {
        // With a page size of 10, 23 rows give (23 + 9) / 10 = 3 and 0 rows give 1.
        return Math.max(1, (rows.size() + mPageSize - 1) / mPageSize);
    }

    /**
     * 转菊花
     */
    public void showProgressBar() {
        HodingView.build().setContext(getActivity()).show();
    }

    /**
     * 隐藏菊花
     */
    public void hideProgressBar() {
        // The spinner is hidden 500 ms after the call, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HodingView.build().hide();
            }
        }, 500);
    }

    public void showToastLong(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }
}
