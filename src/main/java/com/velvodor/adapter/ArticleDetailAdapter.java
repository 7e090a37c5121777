/*
 * Binds a list of comment beans to rows of a list view, and shows a single placeholder row when
 * the list is empty. For each comment it loads a round avatar with Glide, fills in the name, text,
 * time and like state, and builds up to three styled reply lines under it. In those reply lines
 * the replier's name is bold and an "@" mention is tinted. Taps on delete, reply, like and the
 * placeholder are not handled here; they go to four callback interfaces that the host registers
 * through setters. The like handler first updates the bean's like flag and count, so a later
 * rebind of the row shows the new state.
 */
package com.velvodor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
import com.velvodor.bean.CommentList;
import com.velvodor.custom.CustomBeanAdapter;
import com.velvodor.custom.GlideUtils.GlideCircleTransform;
import com.zhuang.likeviewlibrary.LikeView;

import java.util.List;

/**
 * List adapter for comment beans; adapterList and adapterContext are inherited from
 * CustomBeanAdapter and receive the constructor's arguments.
 */
public class ArticleDetailAdapter extends CustomBeanAdapter <CommentList> {

    /**
     * Holder of the row being bound; each getConvertView call reassigns it from the new or
     * recycled view before using it, so its value only matters within one call.
     */
    private ViewHolder holder;
    /**
     * Receives taps on the delete label, which is only visible on the user's own comments.
     */
    private DeleteMeComment delete;
    private AnswerComment answer;
    /**
     * Receives like and unlike taps from each row's LikeView, after the bean has already been
     * updated.
     */
    private ZanComment zan;
    /**
     * Receives taps on the placeholder row shown when the list is empty.
     */
    private ClickAddComment cac;

    /**
     * Called with the tapped row's position and the comment id read from that row's bean at tap
     * time.
     */
    public interface DeleteMeComment{
        void deleteMeComment(int position, String commentId);
    }

    /**
     * Called with the row position and comment id when the reply area of a comment is tapped.
     */
    public interface AnswerComment{
        void answerComment(int position, String commentId);
    }

    /**
     * isCancel is true when a like was withdrawn and false when one was added; the bean's flag and
     * count already reflect the change when this runs.
     */
    public interface ZanComment{
        void zanComment(int position, String commentId, boolean isCancel);
    }

    /**
     * Called with no arguments, because the placeholder row has no comment behind it.
     */
    public interface ClickAddComment{
        void clickAddComment();
    }

    /**
     * Hands the context and the comment list to CustomBeanAdapter, which keeps them as
     * adapterContext and adapterList.
     */
    public ArticleDetailAdapter(Context _context, List<CommentList> _list) {
        super(_context, _list);
    }

    /**
     * With comments it reports their number, for example 5 for five comments. With an empty list
     * it reports 1 so the list still asks for position 0, and getConvertView turns that position
     * into the placeholder row.
     */
    @Override
    public int getCount() {
        if (adapterList.size() != 0) {
            return adapterList.size();
        } else {
            return 1;
        }
    }

    /**
     * Builds one row: the placeholder when the list is empty, otherwise the comment at position
     * with its reply preview. All listeners capture position and read adapterList when tapped, not
     * when bound.
     */
    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {

        // A new view is inflated and its ButterKnife holder stored in the tag; a recycled view
        // already carries its holder, so views are only looked up once per inflated row.
        if (convertView == null) {
            convertView = View.inflate(adapterContext, R.layout.item_comment_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only reached at position 0 when the list is empty, because getCount then reports a
        // single row.
        if (adapterList.size() == 0) {
            holder.linearAll.setVisibility(View.GONE);
            holder.linearNoData.setVisibility(View.VISIBLE);
            holder.linearNoData.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // The callback is called directly, so setClickAddComment must have been
                       // called before the placeholder can be tapped.
                       cac.clickAddComment();
                   }
               });
        } else {

            // Both visibilities are set in each branch because a recycled view may have been the
            // placeholder last time; otherwise the comment content would stay hidden.
            holder.linearAll.setVisibility(View.VISIBLE);
            holder.linearNoData.setVisibility(View.GONE);


            // With no head URL the bundled head image is shown instead. Both branches use the same
            // center-crop plus circle transform, so every avatar looks round.
            if(TextUtils.isEmpty(adapterList.get(position).getHeadUrl())){

                RequestOptions options = new RequestOptions();
                options.centerCrop();
                options.transform(new GlideCircleTransform(adapterContext));
                Glide.with(adapterContext)
                        .load(R.mipmap.head_image_icon)
                        .apply(options)
                        .into(holder.ivPhoto);

            }else{

                RequestOptions options = new RequestOptions();
                options.centerCrop();
                options.transform(new GlideCircleTransform(adapterContext));
                Glide.with(adapterContext)
                        .load(adapterList.get(position).getHeadUrl())
                        .apply(options)
                        .into(holder.ivPhoto);
            }



            // Like count and liked state come from the bean, which the like listener below changes
            // in place, so a rebind after a tap shows the updated values.
            holder.tvName.setText(adapterList.get(position).getUserName());
            holder.likeView.setLikeCount(adapterList.get(position).getSupportCount());
            holder.likeView.setHasLike(adapterList.get(position).isIsAgree());
            holder.tvContent.setText(adapterList.get(position).getContent());
            // The delete label and its listener are only set up for the user's own comments; for
            // others the label is hidden.
            if (adapterList.get(position).isIsMine()) {
                holder.tvDelete.setVisibility(View.VISIBLE);
                holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comment id is read from the list at tap time, and the setter for
                        // this callback must have been called before the label can be tapped.
                        delete.deleteMeComment(position,adapterList.get(position).getCommentId());
                    }
                });
            } else {
                holder.tvDelete.setVisibility(View.GONE);
            }
            // The reply label text is fixed and does not depend on the comment.
            holder.tvAnswer.setText("回复");
            // The whole reply area of the row is clickable, not just the label, and passes the
            // row's comment id to the reply callback.
            holder.linearClickReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer.answerComment(position,adapterList.get(position).getCommentId());
                }
            });
            holder.tvTime.setText(adapterList.get(position).getPublishDateText());
            // The listener is set on every bind, so a recycled LikeView always reports to the row
            // it currently shows.
            holder.likeView.setOnLikeListeners(new LikeView.OnLikeListeners() {

                @Override
                public void like(boolean isCancel) {

                    // The bean is updated before the callback runs. For example, a count of 7 with
                    // a new like (isCancel false) becomes liked with 8; withdrawing it gives
                    // unliked with 7 again.
                    adapterList.get(position).setIsAgree(!isCancel);

                    if(isCancel){
                        adapterList.get(position).setSupportCount(adapterList.get(position).getSupportCount()-1);
                    }else{
                        adapterList.get(position).setSupportCount(adapterList.get(position).getSupportCount()+1);
                    }

                    // The callback gets the same isCancel value, so the host can send a like or an
                    // unlike for this comment id.
                    zan.zanComment(position,adapterList.get(position).getCommentId(),isCancel);
                }
            });

            // The grey reply box is shown only when the bean has a reply list and a positive reply
            // count; in every other case it is hidden.
            if (adapterList.get(position).getCommentReplyList() != null) {
                // A reply count of zero or less hides the box even when the reply list object
                // exists.
                if (adapterList.get(position).getReplyCount() <= 0) {
                    holder.linearCommentGrey.setVisibility(View.GONE);
                } else {
                    holder.linearCommentGrey.setVisibility(View.VISIBLE);
                    holder.linearCommentGrey.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    // Above three replies, a total line plus the first three entries of the reply
                    // list are shown. This branch expects the list to hold at least three entries,
                    // since it reads indices 0, 1 and 2.
                    if (adapterList.get(position).getReplyCount() > 3) {
                        holder.tvReplyNumber.setVisibility(View.VISIBLE);
                        holder.tvOne.setVisibility(View.VISIBLE);
                        holder.tvTwo.setVisibility(View.VISIBLE);
                        holder.tvThree.setVisibility(View.VISIBLE);
                        // For example, a reply count of 12 shows the total line with 12 between
                        // the fixed text pieces.
                        holder.tvReplyNumber.setText("共 " + adapterList.get(position).getReplyCount() + " 条回复");
                        // Author replies are shown as name, the "(作者)" marker, a full-width colon
                        // and a space, then the content. Other replies put three spaces between
                        // name and content.
                        if(adapterList.get(position).getCommentReplyList().get(0).isIsAuthor()){
                            // The builder and the plain string hold the same text: the builder
                            // carries the spans, and the string is only used to find the mention's
                            // indices.
                            SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(0).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(0).getContent());
                            String s = adapterList.get(position).getCommentReplyList().get(0).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(0).getContent();
                            // A mention is only tinted when the line contains the reply marker
                            // followed by "@". x is the first "@" in the whole line, and y is the
                            // first full-width colon after it. For example, "Amy   回复@Bob：hi"
                            // gives x = 8 and y = 12, so "@Bob" is tinted.
                            if(s.contains("回复@")){
                                int x = s.indexOf("@");
                                int y = s.indexOf("：", x);
                                // If no full-width colon follows the "@", the tint covers 4
                                // characters from the "@", or up to the end of a shorter line. For
                                // example, with "@" at index 10, the span is 10..14.
                                if (y == -1) {
                                    y = Math.min(x + 4, s.length());
                                }
                                // The end index y is exclusive, so the colon itself keeps the
                                // default color.
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            // The bold span runs over the name plus five characters: the
                            // parentheses, the two-character marker and the full-width colon, but
                            // not the trailing space. For example, "Amy" gives 0..8.
                            style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(0).getUserName().length()+5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            holder.tvOne.setText(style);
                        }else{
                            // Non-author replies use three plain spaces as the separator, so no
                            // colon is added before the content.
                            SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(0).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(0).getContent());
                            String s = adapterList.get(position).getCommentReplyList().get(0).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(0).getContent();
                            if(s.contains("回复@")){
                                int x = s.indexOf("@");
                                int y = s.indexOf("：", x);
                                if (y == -1) {
                                    y = Math.min(x + 4, s.length());
                                }
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            // Only the name is bold here; for example, "Amy" gives a span of 0..3.
                            style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(0).getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            holder.tvOne.setText(style);
                        }

                        // The second reply follows the same author and mention rules and fills the
                        // second line.
                        if(adapterList.get(position).getCommentReplyList().get(1).isIsAuthor()){
                            SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(1).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(1).getContent());
                            String s = adapterList.get(position).getCommentReplyList().get(1).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(1).getContent();
                            if(s.contains("回复@")){
                                int x = s.indexOf("@");
                                int y = s.indexOf("：", x);
                                if (y == -1) {
                                    y = Math.min(x + 4, s.length());
                                }
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            // Same name-plus-five bold width as the first line, because the author
                            // marker is the same.
                            style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(1).getUserName().length()+5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            holder.tvTwo.setText(style);
                        }else{
                            SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(1).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(1).getContent());
                            String s = adapterList.get(position).getCommentReplyList().get(1).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(1).getContent();
                            if(s.contains("回复@")){
                                int x = s.indexOf("@");
                                int y = s.indexOf("：", x);
                                if (y == -1) {
                                    y = Math.min(x + 4, s.length());
                                }
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(1).getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            holder.tvTwo.setText(style);
                        }

                        // The third reply follows the same rules and fills the third line.
                        if(adapterList.get(position).getCommentReplyList().get(2).isIsAuthor()){
                            SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(2).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(2).getContent());
                            String s = adapterList.get(position).getCommentReplyList().get(2).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(2).getContent();
                            if(s.contains("回复@")){
                                int x = s.indexOf("@");
                                int y = s.indexOf("：", x);
                                if (y == -1) {
                                    y = Math.min(x + 4, s.length());
                                }
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(2).getUserName().length()+5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            // All three lines were made visible above, so no visibility change is
                            // needed after filling them.
                            holder.tvThree.setText(style);
                        }else{
                            SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(2).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(2).getContent());
                            String s = adapterList.get(position).getCommentReplyList().get(2).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(2).getContent();
                            if(s.contains("回复@")){
                                int x = s.indexOf("@");
                                int y = s.indexOf("：", x);
                                if (y == -1) {
                                    y = Math.min(x + 4, s.length());
                                }
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(2).getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            holder.tvThree.setText(style);
                        }
                    } else {
                        // With 1 to 3 replies the total line is hidden; the number of lines shown
                        // follows the size of the reply list, not the reply count.
                        holder.tvReplyNumber.setVisibility(View.GONE);
                        // With one entry only the first line is filled, and the second and third
                        // are hidden below.
                        if (adapterList.get(position).getCommentReplyList().size() == 1) {
                            if(adapterList.get(position).getCommentReplyList().get(0).isIsAuthor()){
                                // Same author format as above; for example, "Amy" as author bolds
                                // 0..8.
                                SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(0).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(0).getContent());
                                String s = adapterList.get(position).getCommentReplyList().get(0).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(0).getContent();
                                if(s.contains("回复@")){
                                    int x = s.indexOf("@");
                                    int y = s.indexOf("：", x);
                                    if (y == -1) {
                                        y = Math.min(x + 4, s.length());
                                    }
                                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(0).getUserName().length()+5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                holder.tvOne.setText(style);
                            }else{
                                // Same non-author format; the mention tint below uses the same x/y
                                // search as the other lines.
                                SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(0).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(0).getContent());
                                String s = adapterList.get(position).getCommentReplyList().get(0).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(0).getContent();
                                if(s.contains("回复@")){
                                    int x = s.indexOf("@");
                                    int y = s.indexOf("：", x);
                                    if (y == -1) {
                                        y = Math.min(x + 4, s.length());
                                    }
                                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(0).getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                holder.tvOne.setText(style);
                            }
                            // Visibility is set after the text so that lines left over from a
                            // recycled row with more replies are hidden.
                            holder.tvOne.setVisibility(View.VISIBLE);
                            holder.tvTwo.setVisibility(View.GONE);
                            holder.tvThree.setVisibility(View.GONE);

                        } else if (adapterList.get(position).getCommentReplyList().size() == 2) {
                            // With two entries the first two lines are filled, and the third is
                            // hidden below.
                            if(adapterList.get(position).getCommentReplyList().get(0).isIsAuthor()){
                                SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(0).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(0).getContent());
                                String s = adapterList.get(position).getCommentReplyList().get(0).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(0).getContent();
                                if(s.contains("回复@")){
                                    int x = s.indexOf("@");
                                    int y = s.indexOf("：", x);
                                    if (y == -1) {
                                        y = Math.min(x + 4, s.length());
                                    }
                                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(0).getUserName().length()+5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                holder.tvOne.setText(style);
                            }else{
                                SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(0).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(0).getContent());
                                String s = adapterList.get(position).getCommentReplyList().get(0).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(0).getContent();
                                if(s.contains("回复@")){
                                    int x = s.indexOf("@");
                                    int y = s.indexOf("：", x);
                                    if (y == -1) {
                                        y = Math.min(x + 4, s.length());
                                    }
                                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(0).getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                holder.tvOne.setText(style);
                            }
                            // Second entry, with the same author and mention rules.
                            if(adapterList.get(position).getCommentReplyList().get(1).isIsAuthor()){
                                SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(1).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(1).getContent());
                                String s = adapterList.get(position).getCommentReplyList().get(1).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(1).getContent();
                                if(s.contains("回复@")){
                                    int x = s.indexOf("@");
                                    int y = s.indexOf("：", x);
                                    if (y == -1) {
                                        y = Math.min(x + 4, s.length());
                                    }
                                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(1).getUserName().length()+5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                holder.tvTwo.setText(style);
                            }else{
                                SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(1).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(1).getContent());
                                String s = adapterList.get(position).getCommentReplyList().get(1).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(1).getContent();
                                if(s.contains("回复@")){
                                    int x = s.indexOf("@");
                                    int y = s.indexOf("：", x);
                                    if (y == -1) {
                                        y = Math.min(x + 4, s.length());
                                    }
                                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(1).getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                holder.tvTwo.setText(style);
                            }
                            // Shows the first two lines and hides the third, which a recycled view
                            // might still show from an earlier row.
                            holder.tvOne.setVisibility(View.VISIBLE);
                            holder.tvTwo.setVisibility(View.VISIBLE);
                            holder.tvThree.setVisibility(View.GONE);

                        } else if (adapterList.get(position).getCommentReplyList().size() == 3) {
                            // With exactly three entries all three lines are filled, but no total
                            // line is shown, unlike the over-three branch.
                            if(adapterList.get(position).getCommentReplyList().get(0).isIsAuthor()){
                                SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(0).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(0).getContent());
                                String s = adapterList.get(position).getCommentReplyList().get(0).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(0).getContent();
                                if(s.contains("回复@")){
                                    int x = s.indexOf("@");
                                    int y = s.indexOf("：", x);
                                    if (y == -1) {
                                        y = Math.min(x + 4, s.length());
                                    }
                                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(0).getUserName().length()+5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                holder.tvOne.setText(style);
                            }else{
                                SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(0).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(0).getContent());
                                String s = adapterList.get(position).getCommentReplyList().get(0).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(0).getContent();
                                if(s.contains("回复@")){
                                    int x = s.indexOf("@");
                                    int y = s.indexOf("：", x);
                                    if (y == -1) {
                                        y = Math.min(x + 4, s.length());
                                    }
                                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(0).getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                holder.tvOne.setText(style);
                            }
                            // Second of three entries, formatted the same way.
                            if(adapterList.get(position).getCommentReplyList().get(1).isIsAuthor()){
                                SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(1).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(1).getContent());
                                String s = adapterList.get(position).getCommentReplyList().get(1).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(1).getContent();
                                if(s.contains("回复@")){
                                    int x = s.indexOf("@");
                                    int y = s.indexOf("：", x);
                                    if (y == -1) {
                                        y = Math.min(x + 4, s.length());
                                    }
                                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(1).getUserName().length()+5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                holder.tvTwo.setText(style);
                            }else{
                                SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(1).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(1).getContent());
                                String s = adapterList.get(position).getCommentReplyList().get(1).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(1).getContent();
                                if(s.contains("回复@")){
                                    int x = s.indexOf("@");
                                    int y = s.indexOf("：", x);
                                    if (y == -1) {
                                        y = Math.min(x + 4, s.length());
                                    }
                                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(1).getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                holder.tvTwo.setText(style);
                            }
                            // Third of three entries, formatted the same way.
                            if(adapterList.get(position).getCommentReplyList().get(2).isIsAuthor()){
                                SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(2).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(2).getContent());
                                String s = adapterList.get(position).getCommentReplyList().get(2).getUserName()+"(作者)： "+adapterList.get(position).getCommentReplyList().get(2).getContent();
                                if(s.contains("回复@")){
                                    int x = s.indexOf("@");
                                    int y = s.indexOf("：", x);
                                    if (y == -1) {
                                        y = Math.min(x + 4, s.length());
                                    }
                                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(2).getUserName().length()+5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                holder.tvThree.setText(style);
                            }else{
                                SpannableStringBuilder style = new SpannableStringBuilder(adapterList.get(position).getCommentReplyList().get(2).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(2).getContent());
                                String s = adapterList.get(position).getCommentReplyList().get(2).getUserName()+"   "+adapterList.get(position).getCommentReplyList().get(2).getContent();
                                if(s.contains("回复@")){
                                    int x = s.indexOf("@");
                                    int y = s.indexOf("：", x);
                                    if (y == -1) {
                                        y = Math.min(x + 4, s.length());
                                    }
                                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#5D85B2")), x, y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                style.setSpan(new StyleSpan(Typeface.BOLD), 0, adapterList.get(position).getCommentReplyList().get(2).getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                holder.tvThree.setText(style);
                            }

                            // Sets all three lines visible, because a recycled view may have
                            // hidden some of them for a shorter reply list.
                            holder.tvOne.setVisibility(View.VISIBLE);
                            holder.tvTwo.setVisibility(View.VISIBLE);
                            holder.tvThree.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // A missing reply list hides the grey box whatever the reply count says.
                holder.linearCommentGrey.setVisibility(View.GONE);
            }
        }
        // Returns the same view that was inflated or recycled, with its holder still in the tag
        // for the next reuse.
        return convertView;
    }

    /**
     * Registers the delete callback; the delete label's click handler calls it directly.
     */
    public void setDeleteMeComment(DeleteMeComment delete){
            this.delete = delete;
    }

    /**
     * Registers the reply callback; each row's reply area calls it directly.
     */
    public void setAnswerComment(AnswerComment answer){
        this.answer = answer;
    }

    /**
     * Registers the like callback; each row's LikeView listener calls it after updating the bean.
     */
    public void setZanComment(ZanComment zan){
        this.zan = zan;
    }

    /**
     * Registers the placeholder callback; the empty-list row calls it directly.
     */
    public void setClickAddComment(ClickAddComment cac){
        this.cac = cac;
    }

    /**
     * Caches the child views of one inflated item_comment_list row. It lives in that view's tag,
     * so a recycled view gets its fields back without another lookup.
     */
    static class ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.like_view)
        LikeView likeView;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.tv_answer)
        TextView tvAnswer;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.linear_comment_grey)
        LinearLayout linearCommentGrey;
        @BindView(R.id.linear_all)
        LinearLayout linearAll;
        @BindView(R.id.tv_one)
        TextView tvOne;
        @BindView(R.id.tv_two)
        TextView tvTwo;
        @BindView(R.id.tv_three)
        TextView tvThree;
        @BindView(R.id.tv_reply_number)
        TextView tvReplyNumber;
        @BindView(R.id.linear_no_data)
        LinearLayout linearNoData;
        @BindView(R.id.linear_click_reply)
        LinearLayout linearClickReply;
        /**
         * Bound with the other fields; getConvertView does not read it.
         */
        @BindView(R.id.linear_zan)
        LinearLayout linearZan;

        /**
         * ButterKnife assigns each annotated field from the view with the matching id inside the
         * given row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
