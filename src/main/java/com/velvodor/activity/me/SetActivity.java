/*
 * Runs the settings screen: it shows the cache size, mirrors on a switch whether the app may post
 * notifications, and handles the account, cache, about and logout rows. onCreate binds the views
 * and fills the cache label once. onResume re-reads the notification state and installs a fresh
 * slide listener, which sends the user to system settings on the first slide away from that state.
 * The binding class calls onViewClicked with the tapped view, and it dispatches on the view's id.
 * Logout goes through a confirm dialog to Exit, which calls the server and clears stored login
 * data only on success.
 */
package com.velvodor.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvodor.R;
import com.velvodor.activity.me.set.AboutActivity;
import com.velvodor.activity.me.set.AccountAndSetActivity;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.custom.ConfirmDialogNePo;
import com.velvodor.custom.DataCleanManager;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.custom.SlideSwitch;
import com.velvodor.custom.TitleView;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.velvodor.utils.SetUtils;

/**
 * 设置
 * */

public class SetActivity extends BaseActivityOld {

    /**
     * Package-visible so SetActivity_ViewBinding can assign them. They are null until
     * ButterKnife.bind runs and again after unbinding.
     */
    TitleView topTitle;
    SlideSwitch slideSwitch;
    LinearLayout linearPushSet;
    LinearLayout linearAccountSet;
    TextView tvDataSize;
    LinearLayout linearCleanData;
    LinearLayout linearAbout;
    Button btnExitLogin;

    /**
     * Shared by the listeners installed in onResume. Each flag lets only the first slide in its
     * direction open system settings, and onResume sets both back to true.
     */
    private boolean isfirstopen = true;
    private boolean isfirstclose = true;

    /**
     * 判断是否开启了通知，失败时视为已开启
     */
    public static boolean isEnableV26(Context context) {
        try {
            // the hidden service that reflection reached does not answer on newer systems
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);

        topTitle.setTitleText("设置");

        // 计算缓存大小
        String totalCacheSize = null;
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the size lookup throws, the label is given null and shows no size.
        tvDataSize.setText(totalCacheSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The state is checked again on every resume, so the switch follows changes made in system
        // settings while the user was away. A new listener replaces the old one each time, and
        // its first slide goes to settings again.
        isfirstclose = true;
        isfirstopen = true;
        if (isEnableV26(this)) {
            slideSwitch.setState(true);
            slideSwitch.setSlideListener(new SlideSwitch.SlideListener() {
                @Override
                public void open() {

                }

                @Override
                public void close() {
                    // Example: notifications are on and the user slides off, so settings open and
                    // the flag drops to false. Sliding on and off again before returning does
                    // nothing more until the next onResume resets the flag.
                    if (isfirstclose) {
                        SetUtils.toSetting(SetActivity.this);
                    }
                    isfirstclose = false;
                    isfirstopen = true;
                }
            });
        } else {
            slideSwitch.setState(false);
            slideSwitch.setSlideListener(new SlideSwitch.SlideListener() {
                @Override
                public void open() {
                    // Mirrors the close branch: only the first slide toward on opens settings.
                    if (isfirstopen) {
                        SetUtils.toSetting(SetActivity.this);
                    }
                    isfirstopen = false;
                    isfirstclose = true;
                }

                @Override
                public void close() {

                }
            });
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_account_set:// 账号管理
                startActivity(new Intent(this, AccountAndSetActivity.class));
                break;
            case R.id.linear_clean_data:// 清除缓存
                DataCleanManager.clearAllCache(this);
                try {
                    String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
                    // The label changes only when the recomputed size reads exactly "0K". Any
                    // other result leaves the old size shown and gives no toast.
                    if (totalCacheSize.equals("0K")) {
                        showToastLong("清理完毕");
                        tvDataSize.setText("0M");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linear_about:// 关于EThing
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_exit_login: // 退出登录
                // The positive button reads the stored token, with an empty string as default, and
                // passes it to Exit. Cancel does nothing.
                new ConfirmDialogNePo(this, "您确定要退出吗?", "", new ConfirmDialogNePo.ConfirmDialogListener() {
                    @Override
                    public void onPositive() {
                        Exit((String) SharedPrefUtility.getParam(SetActivity.this, "token", ""));
                    }

                    @Override
                    public void onNegative() {

                    }
                }).setPositiveText("确定").setNegativeText("取消").show();
                break;
        }
    }

    /**
     * 退出登录
     */
    public void Exit(String token) {
        // Local login state changes only in onSuccess, so a failed request leaves the user logged
        // in and the screen open with an error toast.
        HttpInvoke.LoginOutHot(token, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String src) {
                // The login flag goes false and the user id and token are removed, so later reads
                // of these keys fall back to their defaults.
                SharedPrefUtility.setParam(SetActivity.this, "isLogin", false);
                SharedPrefUtility.removeParam(SetActivity.this, "userid");
                SharedPrefUtility.removeParam(SetActivity.this, "token");
                // 设置token已过期
                SharedPrefUtility.setParam(SetActivity.this, "tokenoverdue", true);
                finish();
                showToastLong("退出成功");
            }

            @Override
            public void onError(String message) {
                showToastLong("服务器连接异常，请稍后再试！");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }
}
