/*
 * Lists authors, one row per entry, and reuses recycled rows through a holder stored in each
 * view's tag. Each row shows the author's name, a circular head image and a fixed followed icon.
 * Taps go back to the screen through two callbacks set after construction: the author area reports
 * the position, and the follow icon reports the position, the author id and the tapped view.
 */
package com.velvodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvodor.R;
import com.velvodor.bean.FollowAurhorsList;
import com.velvodor.custom.CustomBeanAdapter;
import com.velvodor.custom.GlideUtils.GlideCircleTransform;

import java.util.List;

public class FollowPeopleAdapter extends CustomBeanAdapter<FollowAurhorsList> {

    public FollowPeopleAdapter(Context _context, List<FollowAurhorsList> _list) {
        super(_context, _list);
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        // Only a new row is inflated and bound. A recycled row gets its holder back from the tag,
        // so the view lookups do not repeat while scrolling.
        if(convertView == null){
            convertView = adapterInflater.inflate(R.layout.listview_follow_people_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Empty values show an empty name and the default head, so a recycled row never keeps
        // the previous author's.
        if (!TextUtils.isEmpty(adapterList.get(position).getAuthorName())){
            viewHolder.tvType.setText(adapterList.get(position).getAuthorName());
        } else {
            viewHolder.tvType.setText("");
        }
        // Circle cropping applies to both the remote head image and the local default, so both
        // kinds of row look alike.
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        options.transform(new GlideCircleTransform(adapterContext));
        if (!TextUtils.isEmpty(adapterList.get(position).getHeadImg())){
            Glide.with(adapterContext).load(adapterList.get(position).getHeadImg()).apply(options).into(viewHolder.ivAuthorHead);
        } else {
            Glide.with(adapterContext).load(R.mipmap.head_image_icon).apply(options).into(viewHolder.ivAuthorHead);
        }
        // The follow icon is the same for every row, whatever the entry's data.
        Glide.with(adapterContext).load(R.mipmap.already_follow).into(viewHolder.ivFollow);
        // Listeners are replaced on every call, so a recycled row reports its current position
        // rather than the one it was first built for. Both callbacks must be set before any row is
        // tapped.
        viewHolder.linearAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                info.authorInfo(position);
            }
        });
        viewHolder.ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                follow.authorFollow(position,adapterList.get(position).getAuthorId(),view);
            }
        });
        return convertView;
    }
    static class ViewHolder {
        @BindView(R.id.iv_author_head)
        ImageView ivAuthorHead;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.linear_author)
        LinearLayout linearAuthor;
        @BindView(R.id.iv_follow)
        ImageView ivFollow;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    private AuthorInfo info ;
    public interface AuthorInfo {
        void authorInfo(int i);
    }

    public void setAuthorInfo(AuthorInfo info){
        this.info = info ;
    }

    private AuthorFollow follow ;
    public interface AuthorFollow {
        void authorFollow(int i,String authorId,View view);
    }

    public void setAuthorFollow(AuthorFollow follow){
        this.follow = follow ;
    }
}
