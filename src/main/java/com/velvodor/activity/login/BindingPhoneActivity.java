/*
 * Binds a phone number to an account that arrives from a third-party login, reading ip,
 * thirdRegisterType, thirdOpenId, userName and headUrl from the starting intent. The get-code
 * button requests an SMS code. A successful request sets isSend and starts a Timer whose ticks
 * reach a main-thread Handler, which counts the button label down from 60 seconds. The finish
 * button checks the phone, the code, the sent flag and the agreement checkbox, then registers
 * through HttpInvoke.RegistHot, stores the login keys in shared preferences and posts a sticky
 * refresh event. onDestroy cancels the timer and drops the handler.
 */
package com.velvodor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvodor.R;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.custom.TitleView;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.velvodor.utils.constant.TimeConstants;
import com.velvodor.utils.eventbus.MessageEvent;
import com.github.lazylibrary.util.PhoneUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class BindingPhoneActivity extends BaseActivityOld {
    @BindView(R.id.top_title)
    TitleView topTitle;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.gx_imageView)
    ImageView gxImageView;
    @BindView(R.id.mark)
    TextView mark;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    private String phone;
    private String code;
    private Timer timer;
    private Handler handler;
    /**
     * Seconds left in the countdown; reset to 60 before every code request and lowered by one on
     * each Handler tick.
     */
    private int time = 60;
    /**
     * True once the server accepted a code request; the finish button demands it and clears it
     * again before registering, so each registration attempt needs a new code request.
     */
    private boolean isSend = false;
    /**
     * Agreement checkbox state, toggled by gxImageView and required by the finish button.
     */
    private boolean is_gx = false;
    private String ip;
    private String thirdRegisterType;
    private String thirdOpenId;
    private String userName;
    private String headUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        ButterKnife.bind(this);
        topTitle.setTitleText("绑定手机号");
        ip = getIntent().getStringExtra("ip");
        thirdRegisterType = getIntent().getStringExtra("thirdRegisterType");
        thirdOpenId = getIntent().getStringExtra("thirdOpenId");
        userName = getIntent().getStringExtra("userName");
        headUrl = getIntent().getStringExtra("headUrl");

        // Created on the main thread in onCreate, so messages sent from the Timer's background
        // thread are handled here on the main thread, where the label may be changed. Each message
        // 1 takes off one second: the first tick turns 60 into 59 and shows "59s后重新获取"; the 60th
        // tick reaches 0, restores the original label and cancels the timer.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    time--;
                    if (time == 0) {
                        getCode.setText("获取验证码");
                        timer.cancel();
                    } else {
                        getCode.setText(time + "s后重新获取");
                    }
                }

            }
        };

        // Each tap flips is_gx and swaps the drawable to match, so the picture follows the flag.
        gxImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_gx = !is_gx;
                if (is_gx) {
                    gxImageView.setImageResource(R.drawable.gx);
                } else {
                    gxImageView.setImageResource(R.drawable.gx_no);
                }
            }
        });

    }

    @OnClick({R.id.get_code, R.id.mark, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                phone = loginPhone.getText().toString();
                // The label doubles as a lock: while it shows the countdown, taps are ignored, so
                // a new code can be requested only before the first request or after the 60
                // seconds run out.
                if (getCode.getText().toString().equals("获取验证码")) {
                    if (TextUtils.isEmpty(phone)) {
                        showToastLong("手机号不能为空");
                    } else if (!PhoneUtil.isMobile(phone)) {
                        showToastLong("手机号错误，请重新输入");
                    } else {
                        SendPhoneValidateCode(phone);
                        getCode.requestFocus();
                    }
                }
                break;
            case R.id.mark:
                startActivity(new Intent(this, RegistAgreementActivity.class));
                break;
            case R.id.tv_finish:
                // Returns early when TimeConstants.isFastDoubleClickSix() reports a repeated tap,
                // so a quick second tap does not start another registration.
                if (TimeConstants.isFastDoubleClickSix()) return;
                phone = loginPhone.getText().toString();
                code = loginCode.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToastLong("请输入手机号");
                    return;
                }
                if (!PhoneUtil.isMobile(phone)) {
                    showToastLong("手机号错误，请重新输入");
                    return;
                }
                // Checks run in this order, so an empty code field is reported only after a code
                // was requested; without a request, the next check asks for one instead.
                if (TextUtils.isEmpty(code) && isSend) {
                    showToastLong("请输入验证码");
                    return;
                }
                if (!isSend) {
                    showToastLong("请获取验证码");
                    return;
                }
                if (!is_gx) {
                    showToastLong("请勾选\"同意《用户使用条款及服务协议》\"");
                    return;
                }
                // Cleared before the request, so even a failed registration needs a fresh code
                // request before the next try.
                isSend = false;
                getRegister(phone, code, thirdRegisterType, thirdOpenId, userName, headUrl);
                break;
        }

    }


    private void SendPhoneValidateCode(String phone) {
        // Restarting at 60 here makes every countdown begin from the full minute, whatever value
        // an earlier run left behind.
        time = 60;
        showProgressBar();
        // The "ThirdLoginBindPhoneNum" purpose and the third-party type travel with the phone
        // number; the progress bar shown above is hidden again in onFinished.
        HttpInvoke.SendPhoneValidateCodeHotThirdRegisterType(phone, "ThirdLoginBindPhoneNum",thirdRegisterType, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                boolean result1 = JSONHelper.getsuccess(result);
                if (result1) {
                    // The code counts as sent even when a fast double tap, or a screen destroyed
                    // meanwhile, skips starting the countdown below.
                    isSend = true;
                    //防快速双击
                    if (TimeConstants.isFastDoubleClick() || handler == null) return;
                    // Delay 0 and period 1000 ms: the first tick arrives at once, then one arrives
                    // each second until the handler cancels the timer at zero.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            //handler发消息
                            handler.sendEmptyMessage(1);
                        }
                    }, 0, 1000);
                } else {
                    // On refusal the server message is shown and isSend keeps its earlier value.
                    showToastLong(JSONHelper.getMsg(result));

                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                hideProgressBar();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    private void getRegister(String phone, String sms_code, String thirdRegisterType, String thirdOpenId, String userName, String headUrl) {
        showProgressBar();
        // The code is not checked here; the server decides whether it matches. The third-party
        // fields read in onCreate are passed on so the new account is tied to that login.
        HttpInvoke.RegistHot(phone, null, null, sms_code, thirdRegisterType, thirdOpenId, userName, headUrl, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                boolean result1 = JSONHelper.getsuccess(result);
                if (result1) {
                    String userId = JSONHelper.getUserId(result);
                    // Login state is written before finish, so screens resumed next can read
                    // isLogin, token and userid at once.
                    SharedPrefUtility.setParam(BindingPhoneActivity.this, "isLogin", true);
                    String token = JSONHelper.getToken(result);
                    SharedPrefUtility.setParam(BindingPhoneActivity.this, "token", token);
                    SharedPrefUtility.setParam(BindingPhoneActivity.this, "userid", userId);
                    finish();
                    // Posted sticky, so a subscriber that registers after this screen closes still
                    // receives the refresh event.
                    EventBus.getDefault().postSticky(new MessageEvent("刷新页面"));
                } else {
                    showToastLong(JSONHelper.getMsg(result));
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                hideProgressBar();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    // 摧毁周期中注销handler中的信息
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks; removing message 1 drops a tick that is
        // already queued.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(1);
        // 防止内存泄露
        if (handler != null)
            handler = null;
    }

}
