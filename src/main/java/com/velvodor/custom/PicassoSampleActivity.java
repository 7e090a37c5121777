/*
 * A full-screen image viewer. It reads a list of image URLs and a starting index from the
 * launching Intent and pages through them with a ViewPager whose adapter builds one ImageView per
 * page and loads it with Glide. A counter of the form "n/total" follows the selected page, and
 * tapping any image finishes the screen.
 */
package com.velvodor.custom;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvodor.R;
import com.velvodor.base.BaseActivityOld;

import java.util.ArrayList;

/**
 * Shows the "listurl" images one a page, starting at "index", with the page's number; a tap
 * closes it.
 */
public class PicassoSampleActivity extends BaseActivityOld {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picasso_sample);
        // The launcher must supply "listurl"; without it urls is null and the adapter's size call
        // throws.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("listurl");
        final TextView number = (TextView) findViewById(R.id.tv_number);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_picture);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is the ImageView itself, so the view returned by instantiateItem is
                // its own key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PicassoSampleActivity.this);
                // Loads asynchronously into the fresh view, with no placeholder or transformation
                // set.
                Glide.with(PicassoSampleActivity.this).load(urls.get(position)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The adapter has to add the page to the container here; ViewPager does not add
                // it.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the third of five pages shows "3/5".
                number.setText((position + 1) + "/" + urls.size());
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        pager.setCurrentItem(index);
        // Set by hand because onPageSelected does not fire for the page already current, which is
        // always the case when index is 0.
        number.setText((index + 1) + "/" + urls.size());
    }
}
