/*
 * Fills rows of the followed-authors feed from FriendDynamics items, reusing the home article row
 * layout. Each row shows title, time and author name, the article picture with a placeholder, and
 * the author avatar as a circle, with a default icon when the URL is empty. The follow icon always
 * shows the already-followed image. A tap on it reports the row position and author id to
 * AuthorFollow; a tap on the author area reports only the position to AuthorInfo.
 */
package com.velvodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvodor.R;
import com.velvodor.bean.FriendDynamics;
import com.velvodor.custom.CustomBeanAdapter;
import com.velvodor.custom.GlideUtils.GlideCircleTransform;

import java.util.List;

/**
 * 好友动态: the new articles of followed authors; the author opens the author page, the follow
 * icon unfollows.
 */
public class FriendDynamicsAdapter extends CustomBeanAdapter<FriendDynamics> {
    /**
     * Both callbacks are called without null checks, so they must be set before rows are tapped.
     */
    private AuthorFollow follow;
    private AuthorInfo info;

    public interface AuthorFollow {
        void authorFollow(int position, String authorId);
    }

    public interface AuthorInfo {
        void authorInfo(int position);
    }

    public FriendDynamicsAdapter(Context context, List<FriendDynamics> list) {
        super(context, list);
    }

    public void setAuthorFollow(AuthorFollow follow) {
        this.follow = follow;
    }

    public void setAuthorInfo(AuthorInfo info) {
        this.info = info;
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // item_home_article is the same row as the home feed. Its follow icon and author area
            // are reused here with fixed content.
            convertView = adapterInflater.inflate(R.layout.item_home_article, parent, false);
        }
        final FriendDynamics item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getPublishDateText());
        ((TextView) convertView.findViewById(R.id.tv_author_name)).setText(item.getAuthorName());
        Glide.with(adapterContext).load(item.getImageUrl()).apply(new RequestOptions().placeholder(R.mipmap.bitmap_icon))
                .into((ImageView) convertView.findViewById(R.id.iv_image));
        Glide.with(adapterContext).load(TextUtils.isEmpty(item.getHeadImg()) ? (Object) R.mipmap.head_image_icon : item.getHeadImg())
                .apply(new RequestOptions().transform(new GlideCircleTransform(adapterContext)))
                .into((ImageView) convertView.findViewById(R.id.iv_author_head));
        ImageView ivFollow = (ImageView) convertView.findViewById(R.id.iv_follow);
        // Set on every bind whatever the item holds, because everyone in this feed is already
        // followed.
        ivFollow.setImageResource(R.mipmap.already_follow);
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and item are captured at bind, so a tap reports the row this view was
                // last bound to.
                follow.authorFollow(position, item.getAuthorId());
            }
        });
        convertView.findViewById(R.id.linear_author).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is sent; the owner looks the author up in its own list.
                info.authorInfo(position);
            }
        });
        return convertView;
    }
}
