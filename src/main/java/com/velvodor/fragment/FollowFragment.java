/*
 * Hosts a two-page tab screen whose first page shows friend activity and whose second shows
 * followed people, keeping a SlidingTabLayout and a ViewPager in step. initData gives the pager
 * adapter the titleList and fragmentList, which are paired by index. It then links tab and pager
 * both ways, so a swipe moves the tab and a tap moves the page. Whenever the fragment becomes
 * visible, it posts a sticky refresh event. For a logged-in user it also asks the server whether
 * friends have new activity, and shows a dot on tab 0 only when that tab is not already current.
 */
package com.velvodor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvodor.R;
import com.velvodor.adapter.FlycotablayoutSlidingAdapter;
import com.velvodor.base.BaseFragment;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.fragment.follow.FollowPeopleFragment;
import com.velvodor.fragment.follow.FriendDynamicsFragment;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.velvodor.utils.eventbus.MessageEvent;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FollowFragment extends BaseFragment {
    SlidingTabLayout sTablayout;
    ViewPager viewpager;
    /**
     * Titles pair with fragmentList by index: position 0 is the friend-activity page and position
     * 1 the followed-people page. Every dot call below uses index 0 on the assumption that this
     * order holds.
     */
    private String[] titleList = {"好友动态", "关注的人"};
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>(){
        {
            add(new FriendDynamicsFragment());
            add(new FollowPeopleFragment());
        }
    };
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_follow);
        // Binding runs after setContentView and before initData, because initData reads the pager
        // and tab views.
        unbinder = ButterKnife.bind(this, view);

        initData();
        return view;
    }

    @Override
    protected void initData() {
        FlycotablayoutSlidingAdapter myPagerAdapter = new FlycotablayoutSlidingAdapter(getChildFragmentManager(), titleList, fragmentList);
        viewpager.setAdapter(myPagerAdapter);
        sTablayout.setViewPager(viewpager);
        sTablayout.setCurrentTab(0);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                sTablayout.setCurrentTab(position);
                // Landing on page 0 clears that tab's dot, since the user is now looking at the
                // friend-activity list.
                if (position == 0){
                    sTablayout.hideMsg(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        sTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager, mirroring the page listener above, and the same page-0
                // check clears the dot.
                viewpager.setCurrentItem(position);
                if (position == 0){
                    sTablayout.hideMsg(0);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 判断好友是否有新的动态
     */
    private void IsFriendUpdate() {
        HttpInvoke.MyNewNoticeArticleHot((String) SharedPrefUtility.getParam(getActivity(), "token", ""), new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                // A data value that reads as the text "null" means no new friend activity, so the
                // dot is hidden. Any other value shows a dot on tab 0 with message margins of 30
                // and 4.
                if (JSONHelper.getsuccess(result)) {
                    if (JSONHelper.getDataSmall(result).equals("null")) {
                        sTablayout.hideMsg(0);
                    } else {
                        sTablayout.showDot(0);
                        sTablayout.setMsgMargin(0, 30, 4);
                    }
                    //如果是当前页面，则不显示气泡
                    if ( sTablayout.getCurrentTab() == 0){
                        sTablayout.hideMsg(0);
                    }

                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment turns visible, a sticky MessageEvent is posted, so subscribers
        // that register later still receive it. The friend check runs only when isLogin is true;
        // otherwise the tab 0 dot is cleared.
        if (getUserVisibleHint()) {
            EventBus.getDefault().postSticky(new MessageEvent("刷新页面"));

            if ((Boolean) SharedPrefUtility.getParam(getActivity(), "isLogin", false)) {
                IsFriendUpdate();
            } else {
                sTablayout.hideMsg(0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is torn down drops the bound view references.
        unbinder.unbind();
    }

}
