/*
 * Lists the user's collected items in rows showing a rounded cover image, a title, the author
 * name, a circular head image and a follow or followed icon, plus a delete selector driven by a
 * shared DeleteModle. The adapter keeps the caller's list and model rather than copies, so each
 * row is drawn from their state at the moment getView runs. Taps go back to the screen through
 * three callbacks set after construction, for the author area, the follow icon and the delete
 * selector.
 */
package com.velvodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvodor.R;
import com.velvodor.bean.DeleteModle;
import com.velvodor.bean.Mycollect;
import com.velvodor.custom.GlideUtils.GlideCircleTransform;
import com.velvodor.custom.GlideUtils.GlideRoundTransform;

import java.util.List;

public class MyCollectAdapter extends BaseAdapter {
    private Context context;
    //接收传过来的list集合对象
    private List<Mycollect> list;
    /**
     * Shared with the caller: its visible flag shows or hides each row's selector, and its
     * all-select flag forces every selector to the selected icon.
     */
    private DeleteModle deleteModle;
    private AuthorInfo info;
    private AuthorFollow follow;
    private DeleteItem delete;
    public MyCollectAdapter(Context context, List<Mycollect> list, DeleteModle deleteModle) {
        this.context = context;
        this.list = list;
        this.deleteModle = deleteModle;
    }

    @Override
    public int getCount() {
        //列表页数据的总条数大小（这里指的是数据展示的总个数）
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Recycled rows reuse the holder kept in the view's tag, so the findViewById lookups below
        // run only for a new row.
        Item item = new Item();
        //每一个数据展示的视图
        if (view == null) {
            //获取列表页每一项对象：
            view = View.inflate(context, R.layout.item_collect, null);
            item.ivBig = view.findViewById(R.id.iv_big);
            item.tvTitle = view.findViewById(R.id.title);
            item.ivAuthorHead = view.findViewById(R.id.iv_author_head);
            item.tvType = view.findViewById(R.id.tv_type);
            item.ivFollow = view.findViewById(R.id.iv_follow);
            item.ivDelete = view.findViewById(R.id.iv_delete);
            item.linearAuthor = view.findViewById(R.id.linear_author);
            view.setTag(item);
        }else{
            item = (Item) view.getTag();
        }
        //数据绑定
        if (!TextUtils.isEmpty(list.get(i).getTitle())){
            item.tvTitle.setText(list.get(i).getTitle());
        }
        if (!TextUtils.isEmpty(list.get(i).getImageUrl())){
            RequestOptions options = new RequestOptions();
            // Rounds the corners using the argument 5 and shows a placeholder while the cover
            // loads.
            options.transform(new GlideRoundTransform(context, 5));
            options.placeholder(R.mipmap.bitmap_icon);
            Glide.with(context).load(list.get(i).getImageUrl()).apply(options).into(item.ivBig);
        }
        if (!TextUtils.isEmpty(list.get(i).getAuthorName())){
            item.tvType.setText(list.get(i).getAuthorName());
        }
        if (!TextUtils.isEmpty(list.get(i).getHeadImg())){
            RequestOptions options = new RequestOptions();
            options.fitCenter();
            options.transform(new GlideCircleTransform(context));
            Glide.with(context).load(list.get(i).getHeadImg()).apply(options).into(item.ivAuthorHead);
        }
        // The follow icon follows the entry's own flag, so it switches between the followed image
        // and the add-follow image row by row.
        if (list.get(i).isIsNoticeAuthor()) {
            Glide.with(context).load(R.mipmap.already_follow).into(item.ivFollow);
        } else {
            Glide.with(context).load(R.mipmap.add_follow).into(item.ivFollow);
        }

        // The delete listener is attached only while the selector is visible. It reports the
        // position, the tapped view and the entry's id as a string.
        if (deleteModle.isVisible()){
            item.ivDelete.setVisibility(View.VISIBLE);
            item.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete.DeleteItem(i,view,String.valueOf(list.get(i).getId()));
                }
            });
        }else{
            item.ivDelete.setVisibility(View.GONE);
        }
        // All-select overrides the per-item state. Otherwise each selector follows its entry's
        // select flag: with all-select off, an entry whose flag is true gets the selected icon.
        if (deleteModle.isAllselect()){
            Glide.with(context).load(R.mipmap.oval_select).into(item.ivDelete);
        }else{
            Glide.with(context).load(R.mipmap.oval_unselect).into(item.ivDelete);
            if (list.get(i).isSelect()){
                Glide.with(context).load(R.mipmap.oval_select).into(item.ivDelete);
            }else{
                Glide.with(context).load(R.mipmap.oval_unselect).into(item.ivDelete);
            }
        }

        // Both listeners are rebuilt on every call so a recycled row reports its current position.
        // The info and follow callbacks must be set before a row is tapped.
        item.linearAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                info.authorInfo(i);
            }
        });
        item.ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This callback takes the author id first and the position last, the reverse of
                // the follow adapter's order.
                follow.authorFollow(list.get(i).getAuthorId(),view,i);
            }
        });
        return view;
    }
    static class Item{
        ImageView ivBig,ivAuthorHead ,ivFollow,ivDelete;
        TextView tvTitle,tvType;
        LinearLayout linearAuthor;
    }

    public interface AuthorInfo {
        void authorInfo(int i);
    }

    public void setAuthorInfo(AuthorInfo info){
        this.info = info ;
    }

    public interface AuthorFollow {
        void authorFollow(String authorId,View view,int position);
    }

    public void setAuthorFollow(AuthorFollow follow){
        this.follow = follow ;
    }

    public interface DeleteItem {
        void DeleteItem(int i,View view,String id);
    }

    public void setDeleteItem(DeleteItem delete){
        this.delete = delete ;
    }
}
