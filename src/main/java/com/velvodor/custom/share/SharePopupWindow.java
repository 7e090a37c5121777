/*
 * Builds a full-width popup holding a grid of share targets and a cancel button, and turns a tap
 * on grid position 0 to 5 into a ShareSDK share or a clipboard copy. The constructor stores the
 * title, text, image address, link and copy text once. Each share method reads those fields into a
 * fresh Platform.ShareParams, so they are fixed for the life of the window. showShareWindow only
 * sets the content, size, focus, animation and background; the caller still has to display the
 * window afterwards. A grid tap runs share(position) and then dismisses the popup; among the
 * ShareSDK targets, only the two WeChat ones report the outcome with a toast.
 */
package com.velvodor.custom.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velvodor.R;

import java.util.HashMap;

/**
 * 自定义分享框
 */
public class SharePopupWindow extends PopupWindow {


    /**
     * Serves as the inflater context, the source of the clipboard service and the context for
     * every toast.
     */
    private Activity context;
    private Platform.ShareParams shareParams;
    private String url;//分享网站地址
    private String imagurl;//图片地址
    private String title;
    /**
     * Text placed on the clipboard by link(); it is kept apart from url, so the copied text need
     * not be the shared link.
     */
    private String copy;
    private String text;
    private PlatformActionListener platformActionListener;

    /**
     * Only stores the values; no view exists until showShareWindow runs. The strings are passed to
     * ShareSDK as they are, except in weibo(), which joins text and url.
     */
    public SharePopupWindow(Activity context,String title, String text,String imagurl,String url,String copy) {
        this.context = context;
        this.title=title;
        this.text=text;
        this.imagurl=imagurl;
        this.url=url;
        this.copy=copy;
    }


    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * Inflates share_layout, fills its grid through ShareAdapter and wires the cancel button to
     * dismiss. The content view is set only here, so this must run before the window is shown;
     * calling it again replaces the content with a new inflation.
     */
    public void showShareWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
        GridView grid = (GridView) view.findViewById(R.id.share_gridview);
        ShareAdapter shareAdapter = new ShareAdapter(context);
        grid.setAdapter(shareAdapter);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0));

        // Attached after the content view is set; grid positions reach share() unchanged.
        grid.setOnItemClickListener(new ShareItemClickListener(this));
    }

    /**
     * Keeps the popup it was built with and dismisses it once share() returns, so the window
     * closes whatever the platform later reports.
     */
    private class ShareItemClickListener implements AdapterView.OnItemClickListener {
        private PopupWindow pop;

        public ShareItemClickListener(PopupWindow pop) {
            this.pop = pop;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            share(position);
            pop.dismiss();
        }
    }


    /**
     * The position order is fixed here: 0 Wechat, 1 WechatMoments, 2 QQ, 3 QZone, 4 SinaWeibo, 5
     * link(). The grid must list its items in the same sequence, and any other position does
     * nothing.
     */
    private void share(int position) {
        if (position == 0) {
            wechat();
        } else if (position == 1) {
            wechatquan();
        } else if (position == 2) {
            qq();
        } else if (position == 3) {
            qzone();
        } else if (position == 4) {
            weibo();
        } else if (position == 5) {//复制链接
            link();
        }

    }

    //复制链接到剪切板
    private void link() {

        // The clip label is a constant; only copy becomes the clipboard text, and a toast follows
        // either way.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", copy);

        cmb.setPrimaryClip(clip);
        if (clip == null) {
            Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * QZone gets the title, text, image and a link on the title, plus the fixed site name and site
     * address strings. Its listener receives the result but shows nothing.
     */
    private void qzone() {
        Platform.ShareParams shareParams = new Platform.ShareParams();

        //QZone
        shareParams.setTitle(title);
        shareParams.setText(text);
        shareParams.setImageUrl(imagurl);

        shareParams.setTitleUrl(url); // 标题的超链接

        shareParams.setSite("发布分享的网站名称");
        shareParams.setSiteUrl("发布分享网站的地址");

        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        qZone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        qZone.share(shareParams);

    }

    /**
     * Sends the same fields as qzone() through the QQ platform; its result callbacks also show
     * nothing.
     */
    private void qq() {

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitleUrl(url);
        shareParams.setTitle(title);
        shareParams.setText(text);
        shareParams.setImageUrl(imagurl);

        shareParams.setSite("发布分享的网站名称");
        shareParams.setSiteUrl("发布分享网站的地址");
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

        qq.share(shareParams);

    }

    /**
     * Weibo gets no separate link field here, so the link is appended straight to the text with no
     * space: text "Read" and url "/p/1" give "Read/p/1". By Java string concatenation, a null text
     * or url appears as the word null.
     */
    public void  weibo() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setImageUrl(imagurl);
        sp.setText(text+url);


        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // When a valid Weibo authorization is stored, the account and the authorize cookies are
        // removed before sharing, so the share starts without the stored login.
        if (weibo.isAuthValid()) {
            weibo.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }

        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        weibo.share(sp);


    }

    /**
     * Shares a web page: the link is the target, the title and text form the caption, and the
     * image address gives the picture. Success, failure and cancel each show their own toast.
     */
    private void wechat() {

        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setShareType(Platform.SHARE_WEBPAGE);//网页分享
        sp.setUrl(url);
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imagurl);

        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });

        weixin.share(sp);

    }

    /**
     * The same web page share as wechat(), sent to Moments. The listener is set before the title,
     * text and image are filled, and that order does not matter because share() is the last call.
     */
    private void wechatquan() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);//网页分享
        sp.setUrl(url);

        Platform weixinquan = ShareSDK.getPlatform(WechatMoments.NAME);


        weixinquan.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imagurl);
        weixinquan.share(sp);

    }

    /**
     * Maps the first five share positions to ShareSDK platform name strings in the same order as
     * share(). Any other value, including the copy-link position 5, yields an empty string.
     */
    private String getPlatform(int platform) {
        String name = "";
        switch (platform) {
            case 0:
                name = "Wechat";
                break;
            case 1:
                name = "WechatMoments";
                break;
            case 2:
                name = "QQ";
                break;
            case 3:
                name = "QZone";
                break;
            case 4:
                name = "SinaWeibo";
                break;
        }
        return name;
    }




}
