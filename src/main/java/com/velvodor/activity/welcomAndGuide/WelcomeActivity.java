/*
 * Shows the splash screen and decides where the app goes next: on the first launch it opens the
 * guide, otherwise it requests a launch ad. When the ad response parses to a list, the ad layout
 * replaces the welcome layout and a timer sends a tick every second to a main-thread handler,
 * which counts the skip label down and then opens the main screen. Tapping the ad opens its link
 * in a web view, and tapping skip opens the main screen at once. With no ad list or a failed
 * request, the main screen opens after a fixed delay.
 */
package com.velvodor.activity.welcomAndGuide;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvodor.R;
import com.velvodor.activity.MainActivity;
import com.velvodor.activity.article.WebviewActivity;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.bean.Advertisement.Advertisement;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.x;

public class WelcomeActivity extends BaseActivityOld {

    ImageView ivGuide;

    /**
     * The delay in milliseconds before sleepToMain opens the main screen when no ad is shown.
     */
    private static final int sleepTime = 2000;//睡眠时间

    private ImageView launchAdImageView;
    private TextView skipTextView, ad_tip;
    private Timer timer;
    private Handler handler;
    /**
     * Seconds left on the ad countdown; an arriving ad replaces it with its own wait value, and
     * only the handler decrements it.
     */
    private int time = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        SharedPreferences preferences = getSharedPreferences("sp",
                MODE_PRIVATE);
        // The flag defaults to true when it is absent, so a fresh install takes the guide path and
        // finishes this activity without loading an ad.
        boolean isFirstOpen = preferences.getBoolean("FirstOpen", true);
        if (isFirstOpen) {
            startActivity(new Intent(this, WelcomeGuideActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_welcome);
            loadLaunchAd();
        }

        // The timer thread does not touch views; it only sends message 99, and this handler,
        // created on the main thread, runs the countdown. Starting from a wait of 5, the ticks at
        // 0, 1, 2 and 3 seconds show 4, 3, 2 and 1, and the tick at 4 seconds cancels the timer
        // and opens the main screen.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 99) {
                    if (time > 1) {
                        time -- ;
                        skipTextView.setText(time + " 跳过");
                    } else {
                        timer.cancel();
                        enterMainActivity();
                    }
                }
            }
        };

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //加载启动页广告
    private void loadLaunchAd(){
        HttpInvoke.GenerateAdView(new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String response) {
                final List<Advertisement.RowsBean> advertisements = JSONHelper.getAdView(response);
                if(advertisements != null) {
                    setContentView(R.layout.launch_ad);
                    launchAdImageView = (ImageView)findViewById(R.id.launch_ad_img);
                    skipTextView = (TextView)findViewById(R.id.launch_skip_textView);
                    ad_tip = (TextView)findViewById(R.id.ad_tip);
                    // Only the first ad in the list is shown.
                    final Advertisement.RowsBean advertisement = advertisements.get(0);
                    if(advertisement != null) {
                        // The ad's wait value becomes the countdown start, and the ad's flag
                        // decides whether the ad label is shown.
                        time = advertisement.getApp_ad_wait();
                        ad_tip.setVisibility(advertisement.isIs_show_adtext() ? View.VISIBLE : View.GONE);
                    }
                    //显示实现网络图片加载
                    Glide.with(WelcomeActivity.this).load(advertisement.getAd_ViewStr()).into(launchAdImageView);
                    x.image().bind(launchAdImageView, advertisement.getAd_ViewStr(), new Callback.CommonCallback<Drawable>() {
                        @Override
                        public void onSuccess(Drawable result) {
                        }
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }
                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }
                        @Override
                        public void onFinished() {
                        }
                    });

                    // Tapping the ad records the click on the server and stops the countdown so it
                    // cannot also open the main screen. It then passes the ad's link to the web
                    // view along with a welcome extra.
                    launchAdImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (advertisement != null) {
                                AddAdvertiseClick(advertisement);
                                timer.cancel();
                                Intent intent = new Intent(WelcomeActivity.this, WebviewActivity.class);
                                intent.putExtra("wv", advertisement.getAd_linkaddress());
                                intent.putExtra("welcome", "welcome");
                                startActivity(intent);
                                finish();
                            }
                        }
                    });

                    skipTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timer.cancel();
                            enterMainActivity();
                        }
                    });
                    // The first tick fires at once and then every 1000 ms, each sent to the
                    // handler as message 99.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(99);
                        }
                    },0,1000);
                }else{
                    // A null ad list falls back to the same delayed entry as a failed request.
                    sleepToMain();
                }
            }

            @Override
            public void onError(String message) {
                sleepToMain();
            }
        });
    }
    /**
     * Reports an ad click by the ad's position code; the result is only logged and does not change
     * navigation.
     */
    private  void AddAdvertiseClick(Advertisement.RowsBean advertisement){
        HttpInvoke.AddAdvertiseClick(advertisement.getPosition_code(), new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String string) {
                Log.e("统计调用成功","AddAdvertiseClick");
            }

            @Override
            public void onError(String string) {
                Log.e("统计调用失败","AddAdvertiseClick");
            }
        });
    }

    /**
     * 睡眠时间，进入主页面
     */
    private void sleepToMain() {
        //开启一个子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The wait runs on its own thread so the main thread stays free while the splash
                // is up; an interrupt simply ends the wait early.
                try {
                    //让这个子线程睡眠，也就是暂停指定的时间后执行下面代码
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                }
                enterMainActivity();
            }
        }).start();
    }

    /**
     * 进入主activity
     */
    private void enterMainActivity() {
        // The countdown, skip and no-ad paths all end here, and finishing takes the splash off the
        // back stack.
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
