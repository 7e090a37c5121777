/*
 * Drives the forgot-password screen: the user enters a phone number, requests an SMS code, then
 * submits the code to move on to setting a new password. A successful code request starts a Timer
 * whose one-second ticks are posted to a main-thread Handler, which counts the button label down
 * from 60. The code button only reacts while its label reads the original prompt. The isClick
 * flag, set only by a successful code request, gates the next step, and the verified phone and
 * code are passed to SetNewPasswordActivity.
 */
package com.velvodor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvodor.R;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.custom.ConfirmDialogNePo;
import com.velvodor.custom.TitleView;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.velvodor.utils.constant.TimeConstants;
import com.github.lazylibrary.util.PhoneUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPassword extends BaseActivityOld {

    @BindView(R.id.topTitle)
    TitleView topTitle;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.next)
    TextView next;
    /**
     * Created in onCreate on the main thread, so the Timer's background ticks reach the views
     * through it; Android views must only be touched from the main thread.
     */
    private Handler handler;
    /**
     * Seconds left in the resend countdown; reset to 60 before each request and decremented once
     * per tick, so 60 becomes 59 right away because the task is scheduled with zero delay.
     */
    private int time = 60;
    private Timer timer;
    //获取验证码
    private String phoneString;
    //重设密码
    private String inputCodeString;
    /**
     * Captured when the next button is pressed and forwarded as extras to SetNewPasswordActivity
     * from the async reply.
     */
    private String phone;
    private String code;
    //控制点击发送验证码环
    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreget_password);
        ButterKnife.bind(this);


        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 1 is ever sent, by the Timer task; at zero the label returns to the
                // prompt text, which is what lets onViewClicked send again, and the timer is
                // cancelled so no further ticks arrive.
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

        topTitle.setTitleText("忘记密码");
    }


    //发送手机验证码
    private void SendPhoneValidateCode(String phone) {
        // Reset before the request so each new countdown starts from 60 even after an earlier one
        // reached zero.
        time = 60;
        showProgressBar();
        //发送手机验证码
        HttpInvoke.SendPhoneValidateCodeHot(phone, "Forget", new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                if (JSONHelper.getsuccess(result)) {
                    // Marks that a code was issued; the next button refuses to proceed until this
                    // is true.
                    isClick = true;
                    // When TimeConstants.isFastDoubleClick() returns true no Timer is created, so
                    // the label stays on the prompt text and no countdown runs.
                    if (!TimeConstants.isFastDoubleClick()) {
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(1);
                            }
                        }, 0, 1000);
                    }
                } else {
                    String msg = JSONHelper.getMsg(result);
                    // The server's message text picks the branch: this exact text opens a dialog
                    // offering to go to LoginActivity, while any other message is shown as a
                    // toast.
                    if (msg.equals("您的手机号已注册，可直接登录")) {
                        new ConfirmDialogNePo(ForgetPassword.this, "您的手机号已注册", "您可以选择直接登录", new ConfirmDialogNePo.ConfirmDialogListener() {
                            @Override
                            public void onPositive() {
                                Intent intent = new Intent(ForgetPassword.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onNegative() {

                            }
                        }).setNegativeText("取消")
                                .setPositiveText("直接登录")
                                .show();
                    } else {
                        showToastLong(JSONHelper.getMsg(result));
                    }

                }
            }

            @Override
            public void onError(String error) {

            }


            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after either success or error, pairing with showProgressBar above.
                hideProgressBar();
            }
        });
    }

    //这个是对输入框手机号的验证非空及格式
    public static boolean isPhoneNumber(String phoneNo) {
        if (TextUtils.isEmpty(phoneNo)) {
            return false;
        }

        if (phoneNo.length() != 11) {
            return false;
        } else {
            for (int i = 0; i < phoneNo.length(); i++) {
                if (!PhoneNumberUtils.isISODigit(phoneNo.charAt(i))) {
                    return false;
                }
            }
            Pattern p = Pattern
                    .compile("^((13[^4,\\D])|(134[^9,\\D])|(14[5,7])|(15[^4,\\D])|(17[3,6-8])|(18[0-9]))\\d{8}$");
            Matcher m = p.matcher(phoneNo);
            return m.matches();
        }
    }

    @OnClick({R.id.get_code, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:

                // Requests are only sent while the label shows the prompt, so taps during the
                // countdown, when the label reads like "42s后重新获取", do nothing.
                phoneString = loginPhone.getText().toString();

                //发送验证码

                if (getCode.getText().toString().equals("获取验证码")) {
                    // Empty input and numbers rejected by PhoneUtil.isMobile each get their own
                    // toast; isPhoneNumber is not called here.
                    if (TextUtils.isEmpty(phoneString)) {
                        showToastLong("手机号不能为空");
                    } else if (!PhoneUtil.isMobile(phoneString)) {
                        showToastLong("手机号错误，请重新输入");
                    } else {
                        SendPhoneValidateCode(phoneString);
                        getCode.requestFocus();
                    }
                }
                break;
            case R.id.next:
                phone = loginPhone.getText().toString();
                code = loginCode.getText().toString();
                // Checks run in order: an empty phone is reported first, then an empty code once a
                // code was requested; without a successful code request the user is told to get
                // one.
                if (TextUtils.isEmpty(phone)) {
                    showToastLong("请输入手机号");
                } else if (isClick && TextUtils.isEmpty(code)) {
                    showToastLong("请输入验证码");
                } else if (!isClick) {
                    showToastLong("请获取验证码");
                } else {
                    // Called with empty strings in the two middle parameters; success is
                    // recognised by the reply message "请输入新密码" rather than by
                    // JSONHelper.getsuccess, and only then are phone and code handed to
                    // SetNewPasswordActivity and this screen closed.
                    HttpInvoke.ResetPwdHot(phone, "", "", code, new AbsHttpInvoke<String>() {
                        @Override
                        public void onSuccess(String result) {
                            String msg = JSONHelper.getMsg(result);
                            if (msg.equals("请输入新密码")) {
                                Intent intent = new Intent(ForgetPassword.this, SetNewPasswordActivity.class);
                                intent.putExtra("phone", phone);
                                intent.putExtra("code", code);
                                startActivity(intent);
                                finish();
                            } else {
                                showToastLong(JSONHelper.getMsg(result));
                            }
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }

                break;
        }
    }
}
