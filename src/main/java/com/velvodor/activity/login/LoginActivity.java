/*
 * Hosts the login screen: a ViewPager with phone and account login fragments under a sliding tab
 * bar, plus buttons to register, close, and log in with WeChat. Third-party login runs in two
 * stages. A ShareSDK platform first authorizes the user and returns a profile, whose open id,
 * nickname and avatar are stored in fields, then mainLogin sends the open id to the server. On
 * success the token and user id go into SharedPrefUtility and a sticky event tells other screens
 * to refresh. If the server asks for a phone binding, the stored profile is forwarded to
 * BindingPhoneActivity.
 */
package com.velvodor.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velvodor.R;
import com.velvodor.activity.login.fragment.AccountLoginFragment;
import com.velvodor.activity.login.fragment.PhoneLoginFragment;
import com.velvodor.adapter.FlycotablayoutSlidingAdapter;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.custom.ConfirmDialogPoNe;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.velvodor.utils.eventbus.MessageEvent;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.lazylibrary.util.PhoneUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * [登录]
 */

public class LoginActivity extends BaseActivityOld {
    @BindView(R.id.sTablayout)
    SlidingTabLayout sTablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.linear_left)
    LinearLayout linearLeft;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.login_weixin)
    LinearLayout loginWeixin;
    /**
     * Tab titles pair by index with fragmentList: index 0 is phone login, index 1 is account
     * login.
     */
    private String[] titleList = {"手机登录", "账号登录"};
    /**
     * Filled once per activity instance by an instance initializer in an anonymous ArrayList
     * subclass; its order must stay aligned with titleList.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>() {
        {
            add(new PhoneLoginFragment());
            add(new AccountLoginFragment());
        }
    };
    /**
     * Profile data set by each platform's authorization callback, kept for the activity's lifetime
     * and read by mainLogin's phone-binding branch to choose which platform's data to forward.
     */
    private String wxname, wxphotoUrl, wxUserId, qqUserId, qqName, qqPhotoUrl, wbUserId, wbname, wbphotoUrl;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing the layout when the soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_llogin);
        ButterKnife.bind(this);
        // The adapter receives titles and fragments together; setViewPager comes after setAdapter
        // so the tabs are built from the adapter's pages, and setCurrentTab(0) opens on phone
        // login.
        FlycotablayoutSlidingAdapter adapter = new FlycotablayoutSlidingAdapter(getSupportFragmentManager(), titleList, fragmentList);
        viewpager.setAdapter(adapter);
        sTablayout.setViewPager(viewpager);
        sTablayout.setCurrentTab(0);

    }


    @OnClick({R.id.login_weixin, R.id.linear_left, R.id.tv_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Registration replaces this screen: finish() removes login from the back stack.
            case R.id.tv_regist:
                Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                startActivity(intent);
                finish();
                break;
            // WeChat login only starts after the user confirms the dialog; declining does nothing.
            case R.id.login_weixin:
                new ConfirmDialogPoNe(this, "“示例应用”想要打开微信", new ConfirmDialogPoNe.ConfirmDialogListener() {
                    @Override
                    public void onPositive() {
                        wx();
                    }

                    @Override
                    public void onNegative() {

                    }
                }).setNegativeText("取消")
                        .setPositiveText("打开")
                        .show();
                break;

            // Closes the screen without logging in.
            case R.id.linear_left:
                finish();
                break;
        }
    }

    /**
     * Authorizes with WeChat through ShareSDK and, on completion, records the profile and logs in
     * with the WeChat open id, as type "Wechat" with IsThirdPartyLogin "false"; errors and
     * cancellation only show a toast.
     */
    private void wx() {
        final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);  //设置false表示使用SSO授权方式
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The open id comes from the platform database, while the name and avatar come
                // from the keys nickname and headimgurl of the returned map.
                wxUserId = platform.getDb().getUserId();
                wxname = hashMap.get("nickname").toString();
                wxphotoUrl = hashMap.get("headimgurl").toString();
                // Phone number, password, verify code and ForgetDynamicPwd are null, so the
                // request carries only the client IP, the two third-party values and the open id.
                mainLogin(null, null, PhoneUtil.getIPAddress(LoginActivity.this), null, "false", "Wechat", null, platform.getDb().getUserId());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToastLong("登录失败");

            }

            @Override
            public void onCancel(Platform platform, int i) {
                showToastLong("您取消了微信登录");

            }
        });
        wechat.showUser(null);//授权并获取用户信息
    }

    /**
     * Same flow as wx() for Sina Weibo: reads screen_name and avatar_hd and logs in as type
     * "WeiBo".
     */
    private void wb() {
        final Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.SSOSetting(false);  //设置false表示使用SSO授权方式
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                wbUserId = platform.getDb().getUserId();
                wbname = hashMap.get("screen_name").toString();
                wbphotoUrl = hashMap.get("avatar_hd").toString();
                mainLogin(null, null, PhoneUtil.getIPAddress(LoginActivity.this), null, "false", "WeiBo", null, platform.getDb().getUserId());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToastLong("登录失败");

            }

            @Override
            public void onCancel(Platform platform, int i) {
                showToastLong("您取消了微博登录");

            }
        });
        weibo.showUser(null);//授权并获取用户信息
    }

    /**
     * Same flow for QQ: reads nickname and figureurl_qq_2, and unlike the other two it sends
     * IsThirdPartyLogin as "true".
     */
    private void qq() {
        final Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.SSOSetting(false);  //设置false表示使用SSO授权方式
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                qqUserId = platform.getDb().getUserId();
                qqName = hashMap.get("nickname").toString();
                qqPhotoUrl = hashMap.get("figureurl_qq_2").toString();
                mainLogin(null, null, PhoneUtil.getIPAddress(LoginActivity.this), null, "true", "QQ", null, platform.getDb().getUserId());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToastLong("登录失败");

            }

            @Override
            public void onCancel(Platform platform, int i) {
                showToastLong("您取消了QQ登录");

            }
        });
        qq.showUser(null);//授权并获取用户信息
    }


    /**
     * Sends the login fields with LoginInHot and handles the reply. The platform callbacks call it
     * only after storing their profile fields, which the binding branch below relies on.
     */
    private void mainLogin(String phoneNumber, String password, String ip, String verifyCode, String IsThirdPartyLogin, String ThirdRegisterType, String ForgetDynamicPwd, String ThirdOpenId) {

        HttpInvoke.LoginInHot(phoneNumber, password, ip, verifyCode, IsThirdPartyLogin, ThirdRegisterType, ForgetDynamicPwd, ThirdOpenId, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                // On success the session is saved before the screen finishes: isLogin, token and
                // userid under those keys in SharedPrefUtility, then the keyboard is hidden using
                // the window token of ll.
                if (JSONHelper.getsuccess(result)) {

                    String userId = JSONHelper.getUserId(result);
                    String token = JSONHelper.getToken(result);
                    showToastLong("登录成功");
                    SharedPrefUtility.setParam(LoginActivity.this, "isLogin", true);
                    SharedPrefUtility.setParam(LoginActivity.this, "token", token);
                    SharedPrefUtility.setParam(LoginActivity.this, "userid", userId);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(ll.getWindowToken(), 0); //隐藏键盘
                    }
                    finish();
                    // Posted as sticky after finish() so a subscriber that registers later still
                    // receives the refresh event.
                    EventBus.getDefault().postSticky(new MessageEvent("刷新页面"));
                } else {
                    String msg = JSONHelper.getMsg(result);
                    // Only the message "请绑定手机号" is handled; any other failure message leaves the
                    // screen as it is.
                    if (msg.equals("请绑定手机号")) {
                        // The first platform whose id, name and avatar are all non-empty wins,
                        // checked QQ, then WeChat, then Weibo. BindingPhoneActivity receives the
                        // IP, platform type, open id, name and avatar, and this screen closes. If
                        // no platform is complete, nothing happens.
                        if (!TextUtils.isEmpty(qqName) && !TextUtils.isEmpty(qqPhotoUrl) && !TextUtils.isEmpty(qqUserId)) {
                            //qq登录绑定手机号
                            Intent it = new Intent(LoginActivity.this, BindingPhoneActivity.class);
                            it.putExtra("ip", PhoneUtil.getIPAddress(LoginActivity.this));
                            it.putExtra("thirdRegisterType", "QQ");
                            it.putExtra("thirdOpenId", qqUserId);
                            it.putExtra("userName", qqName);
                            it.putExtra("headUrl", qqPhotoUrl);
                            startActivity(it);
                            finish();

                        } else if (!TextUtils.isEmpty(wxname) && !TextUtils.isEmpty(wxphotoUrl) && !TextUtils.isEmpty(wxUserId)) {
                            //微信登录绑定手机号
                            Intent it = new Intent(LoginActivity.this, BindingPhoneActivity.class);
                            it.putExtra("ip", PhoneUtil.getIPAddress(LoginActivity.this));
                            it.putExtra("thirdRegisterType", "Wechat");
                            it.putExtra("thirdOpenId", wxUserId);
                            it.putExtra("userName", wxname);
                            it.putExtra("headUrl", wxphotoUrl);
                            startActivity(it);
                            finish();
                        }else if (!TextUtils.isEmpty(wbname) && !TextUtils.isEmpty(wbphotoUrl) && !TextUtils.isEmpty(wbUserId)) {
                            //微博登录绑定手机号
                            Intent it = new Intent(LoginActivity.this, BindingPhoneActivity.class);
                            it.putExtra("ip", PhoneUtil.getIPAddress(LoginActivity.this));
                            it.putExtra("thirdRegisterType", "WeiBo");
                            it.putExtra("thirdOpenId", wbUserId);
                            it.putExtra("userName", wbname);
                            it.putExtra("headUrl", wbphotoUrl);
                            startActivity(it);
                            finish();
                        }

                    }
                }
            }

            @Override
            public void onError(String error) {
                // A network or request failure shows a generic server-connection message.
                showToastLong("服务器连接异常，请稍后再试！");
            }

            @Override
            public void onFinished() {
                // hideProgressBar runs after every request, whether it succeeded or failed.
                super.onFinished();
                hideProgressBar();
            }
        });
    }
}
