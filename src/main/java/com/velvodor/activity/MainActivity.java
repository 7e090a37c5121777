/*
 * Puts four fragments in a pager whose tabs are the children of main_tab_bar, and keeps tabs and
 * pages in step both ways. A tab click jumps the pager without animation, and each page change
 * recolours the tabs. An event bus message of "首页" returns to the first page.
 */
package com.velvodor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvodor.R;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.fragment.ArticleFragment;
import com.velvodor.fragment.FollowFragment;
import com.velvodor.fragment.MeFragment;
import com.velvodor.fragment.MessageFragment;
import com.velvodor.utils.eventbus.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页: a bottom tab bar 首页 / 关注 / 消息 / 我的 over a pager of their fragments; the "首页"
 * event brings the home tab back.
 */
public class MainActivity extends BaseActivityOld {
    private ViewPager viewPager;
    private LinearLayout tabBar;
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments.add(new ArticleFragment());
        fragments.add(new FollowFragment());
        fragments.add(new MessageFragment());
        fragments.add(new MeFragment());
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
        // every page stays alive, so a page is never made visible before its view exists
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The same instances in fragments are handed out by position, so their order must
                // match the order of the tab bar's children.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Tab i opens page i. position is copied to a final local because the anonymous listener
        // captures it.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            final int position = i;
            tabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, false);
                }
            });
        }
        // ViewPager does not call onPageSelected for its first page, so the first tab is coloured
        // here.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(Color.parseColor(i == position ? "#E53935" : "#666666"));
        }
    }

    /**
     * Runs on the main thread, where touching the pager is allowed. Events arrive only while this
     * activity is registered with the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.getMessage().equals("首页")) {
            viewPager.setCurrentItem(0, false);
        }
    }
}
