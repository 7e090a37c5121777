/*
 * Feeds a list or grid of share targets: each row is the item_share layout showing one fixed
 * label, and a row's position doubles as its id.
 */
package com.velvodor.custom.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvodor.R;

/**
 * The share targets in the order SharePopupWindow.share() reads positions: WeChat, Moments, QQ,
 * QZone, Weibo, copy link.
 */
public class ShareAdapter extends BaseAdapter {
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博", "复制链接"};
    private final Context context;

    public ShareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id can index the same fixed order that the labels use.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated root must be a TextView, since the cast below relies on it; a recycled
            // row skips inflation and only gets new text.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share, parent, false);
        }
        ((TextView) convertView).setText(NAMES[position]);
        return convertView;
    }
}
