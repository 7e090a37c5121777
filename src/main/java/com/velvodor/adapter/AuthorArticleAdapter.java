/*
 * RecyclerView adapter over an author's articles. Each item shows title and time and loads the
 * picture through Glide, with a placeholder until it arrives. A tap goes to the registered
 * ItemClick. The list is held by reference, so the owner must notify the adapter after changing
 * it.
 */
package com.velvodor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvodor.R;
import com.velvodor.bean.AuthorArticle;

import java.util.List;

/**
 * The articles of an author's page: title, picture and time; a tap opens the article.
 */
public class AuthorArticleAdapter extends RecyclerView.Adapter<AuthorArticleAdapter.Holder> {
    private final Context context;
    private final List<AuthorArticle.ArticleBean> list;
    /**
     * Must be set before any item is tapped, since the click handler calls it without a null
     * check.
     */
    private ItemClick itemClick;

    public interface ItemClick {
        void itemClick(int position, View view);
    }

    public AuthorArticleAdapter(Context context, List<AuthorArticle.ArticleBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Holds only the row view; onBindViewHolder looks each child up by id on every bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_author_article, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        AuthorArticle.ArticleBean article = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(article.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(article.getPublishDateText());
        Glide.with(context).load(article.getImageUrl()).apply(new RequestOptions().placeholder(R.mipmap.bitmap_icon))
                .into((ImageView) holder.itemView.findViewById(R.id.iv_image));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the item's position at tap time rather than at bind
                // time, so it stays correct after inserts or removals. It can return NO_POSITION
                // while a layout is pending.
                itemClick.itemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
