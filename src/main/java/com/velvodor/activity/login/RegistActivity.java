/*
 * Drives phone-number sign-up: the user asks for an SMS code, which starts a 60-second countdown
 * on the code button, then submits phone, code and password once the agreement box is ticked. A
 * Timer thread posts message 1 each second to a main-thread Handler, which decrements time and
 * rewrites the button label. The label also acts as the gate, since a new code can only be
 * requested while it shows the idle prompt. isSend records that a code request succeeded and must
 * be true before registering. A successful registration stores the login flag, token and user id
 * in shared preferences and closes the screen.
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
import com.velvodor.custom.ConfirmDialogNePo;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.custom.TitleView;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.velvodor.utils.constant.TimeConstants;
import com.github.lazylibrary.util.PhoneUtil;

import java.util.Timer;
import java.util.TimerTask;

public class RegistActivity extends BaseActivityOld {

    @BindView(R.id.top_title)
    TitleView topTitle;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.mark)
    TextView mark;
    @BindView(R.id.gx_iv)
    ImageView gxImageView;

    /**
     * Background timer that ticks the countdown; it is replaced on each successful code request
     * and cancelled when time reaches 0 or the screen is destroyed.
     */
    private Timer timer;
    /**
     * Main-thread handler that receives the timer's ticks; onDestroy sets it to null, and the send
     * callback checks for that so no timer starts after the screen is gone.
     */
    private Handler handler;
    private String phoneString;
    private String passwordString;
    private String inputCodeString;
    /**
     * Agreement checkbox state, toggled by the image click set up in onCreate; registration is
     * refused while it is false.
     */
    private boolean is_gx = false;

    /**
     * Seconds left on the countdown; reset to 60 before each code request and decremented once per
     * tick.
     */
    private int time = 60;
    /**
     * Once a successful send sets this, nothing clears it, so later registration attempts no
     * longer ask the user to request a code.
     */
    private boolean isSend = false;// 是否已经发送
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_activity);
        ButterKnife.bind(this);
        // Created without a Looper argument, so it binds to the thread running onCreate, the main
        // thread, and label updates from the Timer's background thread happen on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if(msg.what == 1){
                    // The first tick arrives at once because the delay is 0, so the label reads
                    // 59s immediately; after 60 ticks, about 59 seconds, time reaches 0.
                    time--;
                    if (time == 0) {
                        // Restoring this exact text re-enables the get-code branch in
                        // onViewClicked, which compares the label against it.
                        getCode.setText("获取验证码");
                        timer.cancel();
                    } else {
                        getCode.setText(time + "s" + "后重新获取");
                    }
                }
            }
        };

        topTitle.setTitleText("注册");

        gxImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the flag and swaps the drawable, so the image always shows the
                // current state.
                is_gx = !is_gx;
                if(is_gx){
                    gxImageView.setImageResource(R.drawable.gx);
                }else{
                    gxImageView.setImageResource(R.drawable.gx_no);
                }
            }
        });
    }

    // 发送验证码
    private void SendPhoneValidateCode(String phone) {

        // Reset before the request, so a countdown started after an earlier one runs again from
        // 60.
        time = 60;
        HttpInvoke.SendPhoneValidateCodeHot(phone, "Register", new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                // A failed response is split two ways: the already-registered message, matched by
                // exact text, opens a dialog offering login, and any other message is shown as a
                // toast.
                if (JSONHelper.getsuccess(result)) {
                    isSend = true;
                    // isSend is set before this check, so a fast double click, or a screen destroyed
                    // meanwhile, still counts as sent but starts no countdown timer.
                    if (TimeConstants.isFastDoubleClick() || handler == null) {// 点击太快
                        return;
                    }
                    /*
                     * 发送验证码 倒计时60秒
                     */

                    // A second code asked for while the first was on its way replaces its countdown.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    // Delay 0 and period 1000 ms: the first tick fires immediately, then one fires
                    // per second until the handler cancels the timer at time 0.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {

                            handler.sendEmptyMessage(1);
                        }
                    }, 0, 1000);

                } else {
                    // This is an exact string match on the server message, so any other wording
                    // falls through to the plain toast.
                    if(JSONHelper.getMsg(result).equals("您的手机号已注册，可直接登录")){
                        ConfirmDialogNePo dialogNePo = new ConfirmDialogNePo(RegistActivity.this, "您的手机号已注册", "您可以选择直接登录", new ConfirmDialogNePo.ConfirmDialogListener() {
                            @Override
                            public void onPositive() {
                                Intent intent = new Intent(RegistActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // Finishing sign-up here removes it from the back stack behind the
                                // login screen.
                                finish();
                            }

                            @Override
                            public void onNegative() {

                            }
                        }).setNegativeText("取消").setPositiveText("直接登录");
                        dialogNePo.show();
                    }else{
                        showToastLong(JSONHelper.getMsg(result));
                    }
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(String message) {
                // Transport errors show the raw message; no countdown starts and isSend is left
                // unchanged.
                showToastLong(message);
            }
        });

    }

    // 注册
    private void getRegister(String phone, String loginPassword,
                             String inputCodeString, String registrationMethod) {

        showProgressBar();
        // The parameter loginPassword is the password text and shadows the EditText field of the
        // same name; the same string is passed in two argument positions, followed by the code,
        // the method string and three nulls.
        HttpInvoke.RegistHot(phone, loginPassword, loginPassword, inputCodeString,
                registrationMethod, null, null, null, new AbsHttpInvoke<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (JSONHelper.getsuccess(result)) {// 注册成功
                            showToastLong(JSONHelper.getMsg(result));
                            String userId = JSONHelper.getUserId(result);
                            String token = JSONHelper.getToken(result);
                            // The keys isLogin, token and userid are the ones SetPwdActivity reads
                            // and its logout clears, so finishing sign-up leaves the user logged
                            // in.
                            SharedPrefUtility.setParam(RegistActivity.this,
                                    "isLogin", true);
                            SharedPrefUtility.setParam(RegistActivity.this,
                                    "token", token);
                            SharedPrefUtility.setParam(RegistActivity.this,
                                    "userid", userId);
                            finish();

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
                        // Transport errors show a fixed connection message instead of the raw
                        // error text.
                        showToastLong("服务器连接异常，请稍后再试！");
                    }
                });

    }

    /**
     * One handler serves all three clickable views and switches on the id of the clicked view.
     */
    @OnClick({R.id.get_code, R.id.mark, R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                phoneString = loginPhone.getText().toString();
                // While the countdown runs, the label holds the remaining seconds, so clicks are
                // silently ignored until it returns to the idle prompt.
                if (getCode.getText().toString().equals("获取验证码")) {
                    if (TextUtils.isEmpty(phoneString)) {
                        showToastLong("手机号不能为空");
                    } else {
                        if (!PhoneUtil.isMobile(phoneString)) {
                            showToastLong("手机号错误，请重新输入");
                        } else {
                            SendPhoneValidateCode(phoneString);
                            // Focus moves to the code field as soon as the request is sent, before
                            // its result arrives.
                            loginCode.requestFocus();
                        }
                    }
                }

                break;
            case R.id.mark:
                startActivity(new Intent(this,RegistAgreementActivity.class));
                break;
            case R.id.register:// 注册
                phoneString = loginPhone.getText().toString();
                passwordString = loginPassword.getText().toString();
                inputCodeString = loginCode.getText().toString();
                // Checks run in a fixed order and stop at the first failure: phone present, phone
                // format, code present (only once sent), code requested, password present,
                // password length, agreement ticked.
                if (TextUtils.isEmpty(phoneString)) {
                    showToastLong("请输入手机号");
                } else {
                    if (!PhoneUtil.isMobile(phoneString)) {
                        showToastLong("手机号错误，请重新输入");
                    } else {
                        if (isSend && TextUtils.isEmpty(inputCodeString)) {
                            showToastLong("请输入验证码");
                        } else {
                            if (!isSend) {
                                showToastLong("请获取验证码");
                            } else {
                                if (TextUtils.isEmpty(passwordString)) {
                                    showToastLong("请输入密码");
                                } else {
                                    // Length is counted in chars and the range is inclusive: 5
                                    // chars is rejected, 6 and 16 pass, 17 is rejected.
                                    if (passwordString.length() < 6 || passwordString.length() > 16) {
                                        showToastLong("请输入6-16位字符的密码");
                                    } else {
                                        if (!is_gx) {
                                            showToastLong("请勾选\"同意《用户使用条款及服务协议》\"");
                                            return;
                                        } else {
                                            getRegister(phoneString, passwordString,
                                                    inputCodeString, "Phone");
                                        }

                                    }

                                }

                            }

                        }
                    }
                }

                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks, and removing queued message 1 drops a tick
        // already posted. Nulling the handler makes a late code-send success skip starting a new
        // timer.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(1);
        if (handler != null) {
            handler = null;
        }
    }
}
