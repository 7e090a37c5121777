/*
 * Shows a phone-number-and-password login form and signs the user in. Input checks run in a fixed
 * order: network, empty number, number format, empty password, then the agreement checkbox. The
 * first failing check shows a toast and stops. Otherwise a "Phone"-type login request is sent. On
 * success the login flag, token and user id are written to shared preferences, the keyboard is
 * hidden, the host activity is finished and a sticky refresh event is posted. On failure the
 * server message is shown, or a dialog offers registration when the number is unknown. Views are
 * bound in onCreateView and released in onDestroyView; is_gx, toggled by the checkbox image, gates
 * the login.
 */
package com.velvodor.activity.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.velvodor.activity.login.ForgetPassword;
import com.velvodor.activity.login.RegistActivity;
import com.velvodor.activity.login.RegistAgreementActivity;
import com.velvodor.base.BaseFragment;
import com.velvodor.custom.ConfirmDialogNePo;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.velvodor.utils.eventbus.MessageEvent;
import com.github.lazylibrary.util.NetWorkUtils;
import com.github.lazylibrary.util.PhoneUtil;

import org.greenrobot.eventbus.EventBus;

public class AccountLoginFragment extends BaseFragment {

    /**
     * Each BindView field is filled by ButterKnife.bind in onCreateView and set back to null by
     * unbind, so it is usable only between onCreateView and onDestroyView.
     */
    @BindView(R.id.login_name)
    EditText loginName;
    @BindView(R.id.close)
    LinearLayout close;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.pweye)
    ImageView pweye;
    @BindView(R.id.ll_pweye)
    LinearLayout llPweye;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.login_foreget)
    TextView loginForeget;
    @BindView(R.id.mark)
    TextView mark;
    /**
     * Kept so that onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.gx_iv)
    ImageView gxImageView;
    /**
     * Agreement checkbox state. It starts false, so login is refused until the gx image has been
     * tapped an odd number of times.
     */
    private boolean is_gx = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_account_login);
        // Binding must happen before initData, because initData dereferences the bound fields
        // loginName and gxImageView.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    protected void initData() {

        loginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the name field has text. Tapping close
                // sets the text to "", which fires this listener and hides the button again.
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
                // The image always mirrors the flag: gx when agreed, gx_no when not.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field and click listener. A second call would throw
        // IllegalStateException, so this must run once per onCreateView.
        unbinder.unbind();
    }


    @OnClick({R.id.close, R.id.pweye, R.id.login, R.id.login_foreget, R.id.mark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                loginName.setText("");
                break;
            case R.id.pweye:
                // The selected state marks masked mode. Tapping while selected shows plain text
                // with the show_pwd icon; tapping while unselected masks the text with the
                // hide_pwd icon.
                if (pweye.isSelected()) {
                    pweye.setSelected(false);
                    pweye.setBackgroundResource(R.mipmap.show_pwd);
                    loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pweye.setSelected(true);
                    pweye.setBackgroundResource(R.mipmap.hide_pwd);
                    loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.login:
                String password = loginPassword.getText().toString();
                String name = loginName.getText().toString();
                // A null network state is treated as offline. The checks that follow stop at the
                // first failure, so an empty name with an unticked box reports the missing number,
                // not the agreement.
                if (NetWorkUtils.getCurrentNetworkState(Application.getContext()) == null) {
                    showToastLong("网络加载失败");
                } else if (TextUtils.isEmpty(name)) {
                    showToastLong("请输入手机号");
                } else if (!PhoneUtil.isMobile(name)) {
                    showToastLong("手机号错误，请重新输入");
                } else if (TextUtils.isEmpty(password)) {
                    showToastLong("请输入密码");
                } else if (!is_gx) {
                    showToastLong("请勾选" + '"' + "同意《用户使用条款及服务协议》" + '"');
                } else {
                    // The progress bar is shown before the request and hidden in the request's
                    // onFinished.
                    showProgressBar();
                    // Sends an empty key, "false" for isProperty, the "Phone" login type, an empty
                    // verification code and a null code.
                    mainLogin(name, password, PhoneUtil.getIPAddress(getActivity()), "", "false", "Phone", "", null);
                }
                break;
            case R.id.login_foreget:
                startActivity(new Intent(getActivity(), ForgetPassword.class));
                break;
            case R.id.mark:
                startActivity(new Intent(getActivity(), RegistAgreementActivity.class));
                break;
        }
    }

    /**
     * 用户登录
     */
    private void mainLogin(String account, String pwd, String client_IP, String key,
                           String isProperty, String loginType, String verificationCode, String code) {
        // The callbacks run when the server answers. JSONHelper reads the success flag, user id,
        // token and message out of the raw response string.
        HttpInvoke.LoginInHot(account, pwd, client_IP, key, isProperty, loginType,
                verificationCode, code, new AbsHttpInvoke<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (JSONHelper.getsuccess(data)) {
                            String id = JSONHelper.getUserId(data);
                            String token = JSONHelper.getToken(data);
                            showToastLong("登录成功");
                            // All three values are stored before the activity is finished, so the
                            // next screen can read them.
                            SharedPrefUtility.setParam(getActivity(), "isLogin", true);
                            SharedPrefUtility.setParam(getActivity(), "token", token);
                            SharedPrefUtility.setParam(getActivity(), "userid", id);

                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                // Uses the fragment's own view window token while the window still
                                // exists, before finish.
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏键盘
                            }
                            getActivity().finish();
                            // Posted sticky, so a subscriber that registers after this call still
                            // receives the refresh request.
                            EventBus.getDefault().postSticky(new MessageEvent("刷新页面"));
                        } else {
                            // The server message is matched exactly. Any other text, including a
                            // slightly different wording, falls through to a plain toast.
                            if (JSONHelper.getMsg(data).equals("您的手机号暂未注册,请先进行注册")) {
                                // Positive opens registration; negative only closes the dialog.
                                new ConfirmDialogNePo(getActivity(), "您的手机号暂未注册", "请先进行注册", new ConfirmDialogNePo.ConfirmDialogListener() {
                                    @Override
                                    public void onPositive() {
                                        Intent intent = new Intent(getActivity(), RegistActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNegative() {
                                    }
                                }).setPositiveText("注册").setNegativeText("取消").show();
                            } else {
                                showToastLong(JSONHelper.getMsg(data));
                            }
                        }
                    }

                    @Override
                    public void onError(String strMsg) {
                        // The same fixed message is shown whatever strMsg contains.
                        showToastLong("服务器连接异常，请稍后再试！");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Hides the progress bar that onViewClicked showed, whichever callback ran
                        // before.
                        hideProgressBar();
                    }
                });
    }
}
