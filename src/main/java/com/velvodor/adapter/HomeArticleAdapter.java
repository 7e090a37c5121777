/*
 * Fills the home feed rows from ArticleList items. A row flagged as an advertisement shows only
 * its picture, its title and the word 广告, and a tap on the row sends its link to InAdv. Any other
 * row shows the author area, publish time, avatar and a follow icon chosen by IsNoticeAuthor. Taps
 * on the author area go to AuthorInfo and taps on the follow icon go to AuthorFollow. Because rows
 * are recycled between the two kinds, each branch resets what the other one changes.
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
import com.velvodor.bean.ArticleList;
import com.velvodor.custom.CustomBeanAdapter;
import com.velvodor.custom.GlideUtils.GlideCircleTransform;

import java.util.List;

/**
 * 首页文章: an article row shows its title, picture, author and the follow icon; an ad row shows
 * its picture and title and opens its link.
 */
public class HomeArticleAdapter extends CustomBeanAdapter<ArticleList> {
    private AuthorInfo info;
    private AuthorFollow follow;
    /**
     * None of the three callbacks is checked for null; each must be set before the matching tap
     * can happen.
     */
    private InAdv inAdv;

    public interface AuthorInfo {
        void authorInfo(int position);
    }

    public interface AuthorFollow {
        void authorFollow(String authorId, View view, int position);
    }

    public interface InAdv {
        void inAdv(String url, int position);
    }

    public HomeArticleAdapter(Context context, List<ArticleList> list) {
        super(context, list);
    }

    public void setAuthorInfo(AuthorInfo info) {
        this.info = info;
    }

    public void setAuthorFollow(AuthorFollow follow) {
        this.follow = follow;
    }

    public void setInAdv(InAdv inAdv) {
        this.inAdv = inAdv;
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = adapterInflater.inflate(R.layout.item_home_article, parent, false);
        }
        final ArticleList article = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(article.getTitle());
        Glide.with(adapterContext).load(article.getImageUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.bitmap_icon)).into((ImageView) convertView.findViewById(R.id.iv_image));
        View author = convertView.findViewById(R.id.linear_author);
        ImageView ivFollow = (ImageView) convertView.findViewById(R.id.iv_follow);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        // The ad branch hides the author area and the follow icon and replaces the time with 广告.
        if (article.isIsAdvertisement()) {
            author.setVisibility(View.GONE);
            ivFollow.setVisibility(View.GONE);
            tvTime.setText("广告");
            // The whole row is the tap target for an ad, unlike article rows where only the author
            // area and the follow icon react.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inAdv.inAdv(article.getAdLinkAddress(), position);
                }
            });
            // Returns early, so the author name, avatar and follow listeners below keep whatever a
            // previous bind left; they are hidden, so they are never seen.
            return convertView;
        }
        // A recycled ad row still has its whole-row listener. setOnClickListener(null) removes it,
        // but the row stays clickable, hence the explicit setClickable(false).
        convertView.setOnClickListener(null);
        convertView.setClickable(false);
        // Undoes the GONE an ad bind may have left on this recycled row.
        author.setVisibility(View.VISIBLE);
        ivFollow.setVisibility(View.VISIBLE);
        tvTime.setText(article.getPublishDateText());
        ((TextView) convertView.findViewById(R.id.tv_author_name)).setText(article.getAuthorName());
        Glide.with(adapterContext).load(TextUtils.isEmpty(article.getHeadImg()) ? (Object) R.mipmap.head_image_icon : article.getHeadImg())
                .apply(new RequestOptions().transform(new GlideCircleTransform(adapterContext)))
                .into((ImageView) convertView.findViewById(R.id.iv_author_head));
        // The icon follows the item's flag. After a follow, the owner can call setIsNoticeAuthor
        // and redraw to switch it.
        ivFollow.setImageResource(article.isIsNoticeAuthor() ? R.mipmap.already_follow : R.mipmap.add_follow);
        author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.authorInfo(position);
            }
        });
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped icon view along with the author id and the row position.
                follow.authorFollow(article.getAuthorId(), v, position);
            }
        });
        return convertView;
    }
}
