/*
 * Fills the article body, one block per row, from DetailsBean items. The text, the image and the
 * ad tag each appear only when their own field is non-empty. A tap on the image goes to ClickAdv
 * with the ad URL when the block has one; otherwise it goes to ClickItem with the row position.
 */
package com.velvodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvodor.R;
import com.velvodor.bean.ArticleDetail;
import com.velvodor.custom.CustomBeanAdapter;

import java.util.List;

/**
 * The body of an article, a block a row: a text, an image (tap: the image viewer) or an ad (tap:
 * its link).
 */
public class ShowWebviewAdapter extends CustomBeanAdapter<ArticleDetail.DetailsBean> {
    /**
     * Both callbacks are used without null checks; set them before the image can be tapped.
     */
    private ClickItem clickItem;
    private ClickAdv clickAdv;

    public interface ClickItem {
        /**
         * Receives the row position, since getConvertView passes position here.
         */
        void clickItem(int id);
    }

    public interface ClickAdv {
        void clickAdv(String url, int id);
    }

    public ShowWebviewAdapter(Context context, List<ArticleDetail.DetailsBean> list) {
        super(context, list);
    }

    public void setClickItem(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    public void setClickAdv(ClickAdv clickAdv) {
        this.clickAdv = clickAdv;
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = adapterInflater.inflate(R.layout.item_article_block, parent, false);
        }
        final ArticleDetail.DetailsBean block = getItem(position);
        TextView text = (TextView) convertView.findViewById(R.id.tv_text);
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
        TextView adTag = (TextView) convertView.findViewById(R.id.tv_ad);
        // Visibility is decided field by field. For example, a block with Img and AdUrl but no
        // Text shows the image and the ad tag and hides the text.
        text.setVisibility(TextUtils.isEmpty(block.getText()) ? View.GONE : View.VISIBLE);
        text.setText(block.getText());
        image.setVisibility(TextUtils.isEmpty(block.getImg()) ? View.GONE : View.VISIBLE);
        adTag.setVisibility(TextUtils.isEmpty(block.getAdUrl()) ? View.GONE : View.VISIBLE);
        // Glide is skipped for an empty Img. A recycled view may still hold the previous picture,
        // but the line above has made it GONE.
        if (!TextUtils.isEmpty(block.getImg())) {
            Glide.with(adapterContext).load(block.getImg()).into(image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is made at tap time from the block captured at bind: an empty or null
                // AdUrl means a plain image.
                if (TextUtils.isEmpty(block.getAdUrl())) {
                    clickItem.clickItem(position);
                } else {
                    clickAdv.clickAdv(block.getAdUrl(), position);
                }
            }
        });
        return convertView;
    }
}
