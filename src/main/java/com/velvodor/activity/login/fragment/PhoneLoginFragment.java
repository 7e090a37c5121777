/*
 * Shows a phone-number-plus-SMS-code login form. Tapping get_code validates the number and
 * requests a code. On success, isSend is set and a Timer posts message 1 to the main-thread
 * handler every second. Each message lowers time from 60 and updates the button label, until the
 * count reaches 0 and the label and timer are reset. The label text doubles as state: get_code
 * only acts while it shows the idle text. Login checks run in order and send a "DynamicPwd" login
 * with the code. On success, storage, finish and event match the password form. onDestroy stops
 * the timer and drops the handler.
 */
package com.velvodor.activity.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvodor.Application;
import com.velvodor.R;
import com.velvodor.activity.login.RegistAgreementActivity;
import com.velvodor.base.BaseFragment;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.velvodor.utils.constant.TimeConstants;
import com.velvodor.utils.eventbus.MessageEvent;
import com.github.lazylibrary.util.NetWorkUtils;
import com.github.lazylibrary.util.PhoneUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginFragment extends BaseFragment {

    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.close)
    LinearLayout close;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.mark)
    TextView mark;
    @BindView(R.id.gx_iv)
    ImageView gxImageView;
    Unbinder unbinder;
    /**
     * Seconds left in the countdown, reset to 60 for each send. The first tick fires at once, so
     * the label reads "59s…" immediately and is restored on the 60th tick, about 59 seconds later.
     */
    private int time = 60;
    /**
     * Created on each successful send; cancelled when time reaches 0 or in onDestroy.
     */
    private Timer timer;
    /**
     * Created in initData on the UI thread, so ticks sent from the Timer's background thread are
     * handled on the UI thread.
     */
    private Handler handler;
    /**
     * Set true by a successful send; nothing here sets it back to false.
     */
    private boolean isSend = false;
    private boolean is_gx = false;

    @Override
    protected void initData() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 1, the countdown tick, is handled.
                if (msg.what == 1) {
                    time--;
                    if (time == 0) {
                        //倒计时结束，恢复按钮文字
                        getCode.setText("获取验证码");
                        // Stops further ticks, so time does not go below 0.
                        timer.cancel();
                    } else {
                        getCode.setText(time + "s后重新获取");
                    }
                }
            }
        };
        loginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the phone field has text.
                if (s.length() == 0) {
                    close.setVisibility(View.GONE);
                } else {
                    close.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_phone_login);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.close, R.id.get_code, R.id.login, R.id.mark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mark:
                startActivity(new Intent(getActivity(), RegistAgreementActivity.class));
                break;
            case R.id.close:
                loginPhone.setText("");
                break;
            case R.id.get_code:
                String phone = loginPhone.getText().toString();
                // While the countdown label is displayed the comparison fails, so taps do nothing
                // until the label returns to the idle text.
                if (getCode.getText().toString().equals("获取验证码")) {
                    if (TextUtils.isEmpty(phone)) {
                        showToastLong("手机号不能为空");
                    } else if (!PhoneUtil.isMobile(phone)) {
                        showToastLong("手机号错误，请重新输入");
                    } else {
                        SendPhoneValidateCode(phone);
                        // Focus moves to the button, away from the phone field.
                        getCode.requestFocus();
                    }
                }
                break;
            case R.id.login:
                String acount = loginPhone.getText().toString();
                String code = loginCode.getText().toString();
                if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
                    showToastLong("网络加载失败");
                } else if (TextUtils.isEmpty(acount)) {
                    showToastLong("请输入手机号");
                } else if (!PhoneUtil.isMobile(acount)) {
                    showToastLong("手机号错误，请重新输入");
                } else if (TextUtils.isEmpty(code) && isSend) {
                    showToastLong("请输入验证码");
                } else if (!isSend) {
                    showToastLong("请获验取证码");
                } else if (!is_gx) {
                    showToastLong("请勾选" + '"' + "同意《用户使用条款及服务协议》" + '"');
                } else {
                    showProgressBar();
                    // No password is sent; the typed code goes in the verificationCode slot with
                    // the "DynamicPwd" login type.
                    mainLogin(acount, null, PhoneUtil.getIPAddress(getActivity()), "", "false", "DynamicPwd", code, null);
                }
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    private void SendPhoneValidateCode(String phone) {
        // Reset before the request, so a new countdown always starts from 60.
        time = 60;
        showProgressBar();
        // "Login" is passed as the purpose of the code being sent.
        HttpInvoke.SendPhoneValidateCodeHot(phone, "Login", new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String data) {
                if (JSONHelper.getsuccess(data)) {
                    isSend = true;
                    // A fast repeat click still marks the code as sent but starts no timer, so a
                    // second timer does not double the tick rate; nor does a destroyed screen.
                    if (TimeConstants.isFastDoubleClick() || handler == null) {
                        return;
                    }
                    timer = new Timer();
                    // Delay 0 and period 1000 ms: one tick immediately, then one every second on
                    // the Timer thread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    }, 0, 1000);
                } else {
                    showToastLong(JSONHelper.getMsg(data));
                }
            }

            // A failed send shows nothing; only the progress bar is hidden, in onFinished.
            @Override
            public void onError(String strMsg) {
            }

            @Override
            public void onFinished() {
                super.onFinished();
                hideProgressBar();
            }
        });
    }


    /**
     * 用户登录
     */
    private void mainLogin(String account, String pwd, String client_IP, String key,
                           String isProperty, String loginType, String verificationCode, String code) {
        // Same flow as the password form, but a failed login always shows the server message as a
        // toast, with no registration dialog.
        HttpInvoke.LoginInHot(account, pwd, client_IP, key, isProperty, loginType,
                verificationCode, code, new AbsHttpInvoke<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (JSONHelper.getsuccess(data)) {
                            String id = JSONHelper.getUserId(data);
                            String token = JSONHelper.getToken(data);
                            showToastLong("登录成功");
                            // Stored before finishing, so the next screen sees the logged-in
                            // state.
                            SharedPrefUtility.setParam(getActivity(), "isLogin", true);
                            SharedPrefUtility.setParam(getActivity(), "token", token);
                            SharedPrefUtility.setParam(getActivity(), "userid", id);

                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏键盘
                            }
                            getActivity().finish();
                            // Sticky, so a later subscriber still receives the refresh request.
                            EventBus.getDefault().postSticky(new MessageEvent("刷新页面"));
                        } else {
                            showToastLong(JSONHelper.getMsg(data));
                        }
                    }

                    @Override
                    public void onError(String strMsg) {
                        showToastLong("服务器连接异常，请稍后再试！");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hideProgressBar();
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling stops the Timer thread from queuing more ticks.
            timer.cancel();
        }
        // Drops any tick already queued, so handleMessage does not update getCode after the
        // fragment is gone.
        handler.removeMessages(1);
        if (handler != null) {
            // With handler null, a send reply that arrives after destruction takes the early
            // return in SendPhoneValidateCode and starts no timer.
            handler = null;
        }
    }
}
