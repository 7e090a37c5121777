/*
 * Changes the logged-in user's phone number. onCreate reads the current number from the "phone"
 * intent extra and the token from shared preferences, and shows the number masked. The get-code
 * button sends an SMS code to the new number with purpose "ModifyPhone". On success it sets isSend
 * and starts a Timer that feeds a main-thread Handler, which counts the button label down from 60.
 * The sure button validates the new number, requires a sent code, and calls
 * HttpInvoke.ResetPhoneHot with the token, the number and the code.
 */
package com.velvodor.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.github.lazylibrary.util.PhoneUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ChagePhoneActivity extends BaseActivityOld {
    @BindView(R.id.top_title)
    TitleView topTitle;
    @BindView(R.id.linear_havePhone)
    LinearLayout linearHavePhone;
    @BindView(R.id.tv_haveRerphone)
    TextView tvHavePhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private String phone;
    private Timer timer;
    private int time = 60;
    private Handler handler;
    /**
     * Set when the server accepts a code request; sure requires it and clears it before each
     * change request.
     */
    private boolean isSend = false;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chage_phone);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        token = (String) SharedPrefUtility.getParam(this, "token", "");

        // Runs on the main thread, while the Timer thread only posts message 1. From 60 the first
        // tick shows "59s后重新获取", and the 60th restores the original label and cancels the timer.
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
        topTitle.setTitleText("修改手机号");
        // Needs an extra of at least 11 characters: "13812345678" becomes "138****5678，", keeping
        // the first three and the last four digits.
        tvHavePhone.setText(phone.substring(0, 3)+"****"+phone.substring(7,11)+"，");


    }

    @OnClick({R.id.get_code, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                String inputPhone = etPhone.getText().toString();
                // Requests are made only while the original label shows, so taps during the
                // countdown do nothing.
                if (getCode.getText().toString().equals("获取验证码")) {
                    if (TextUtils.isEmpty(inputPhone)) {
                        showToastLong("手机号不能为空");
                    } else if (!PhoneUtil.isMobile(inputPhone)) {
                        showToastLong("手机号错误，请重新输入");
                    } else {
                        // The code goes to the newly typed number, not to the current one from the
                        // intent.
                        SendPhoneValidateCode(inputPhone);
                        getCode.requestFocus();
                    }
                }
                break;

            case R.id.tv_sure:
                String etcode = etCode.getText().toString();
                String etphone = etPhone.getText().toString();
                if (TextUtils.isEmpty(etphone)) {
                    showToastLong("请输入手机号");
                    return;
                }
                if (!PhoneUtil.isMobile(etphone)) {
                    showToastLong("手机号错误，请重新输入");
                    return;
                }
                // Reached only with a valid number; an empty code is reported only after a code
                // was requested, otherwise the next check asks for a request.
                if (isSend && TextUtils.isEmpty(etcode)) {
                    showToastLong("请输入验证码");
                    return;
                }
                if (!isSend) {
                    showToastLong("请获取验证码");
                    return;
                }
                // Cleared before sending, so any further attempt, including one after a failure,
                // needs a new code request.
                isSend = false;
                changePhone(etphone, etcode);
                break;
            default:
                break;
        }
    }

    private void changePhone(String etphone, String etcode) {
        showProgressBar();
        // Sends the token read in onCreate; the server checks the code.
        HttpInvoke.ResetPhoneHot(token, etphone, etcode, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                boolean result1 = JSONHelper.getsuccess(result);
                // On success the fields are emptied and the screen closes; on failure it stays
                // open and shows the server message.
                if (result1) {
                    showToastLong(JSONHelper.getMsg(result));
                    etPhone.setText("");
                    etCode.setText("");
                    finish();
                }
                showToastLong(JSONHelper.getMsg(result));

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

    // 服务器验证码
    private void SendPhoneValidateCode(String phone) {
        // Every request restarts the countdown from the full 60 seconds.
        time = 60;
        showProgressBar();
        HttpInvoke.SendPhoneValidateCodeHot(phone,"ModifyPhone", new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                boolean result1 = JSONHelper.getsuccess(result);
                if (result1) {
                    isSend = true;
                    //防快速双击
                    if (TimeConstants.isFastDoubleClick()) return;
                    timer = new Timer();
                    // Delay 0 and period 1000 ms: the first tick comes at once, then one comes
                    // each second.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            //handler发消息
                            handler.sendEmptyMessage(1);
                        }
                    }, 0, 1000);
                } else {
                    showToastLong((JSONHelper.getMsg(result)));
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen.
        if (timer != null) {
            timer.cancel();
        }
        // Drops a tick that is already queued, so the handler does not touch the label after the
        // screen is gone.
        handler.removeMessages(1);
    }
}
