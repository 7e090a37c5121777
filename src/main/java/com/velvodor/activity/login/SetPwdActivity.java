/*
 * Lets a logged-in user set an account password and then forces a fresh login. On open it reads
 * the stored token and user id and loads the user's profile, because the reset request needs the
 * phone number from it, and setPwd refuses until that load has succeeded. A successful reset logs
 * out on the server, clears the stored session keys, opens LoginActivity and finishes the account
 * settings screens through AppManager.
 */
package com.velvodor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvodor.R;
import com.velvodor.activity.me.SetActivity;
import com.velvodor.activity.me.set.AccountAndSetActivity;
import com.velvodor.base.AppManager;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.bean.UserInfo;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.custom.TitleView;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;

/**
 * 设置密码
 */
public class SetPwdActivity extends BaseActivityOld {


    @BindView(R.id.top_title)
    TitleView topTitle;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private UserInfo userInfo;
    private String token;
    private String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);
        // Empty strings are the defaults when no session is stored; these are the same keys
        // registration writes.
        token = (String) SharedPrefUtility.getParam(this, "token", "");
        userid = (String) SharedPrefUtility.getParam(this, "userid", "");
        topTitle.setTitleText("设置账号密码");
        getClientInfo(token,userid);
    }
    /**
     * 获取客户基本信息
     */
    private void getClientInfo(String token,String userid) {
        showProgressBar();
        HttpInvoke.getClientInfo(userid,token,new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                if (JSONHelper.getsuccess(result)) {
                    // userInfo stays null if the load fails or has not returned yet, which setPwd
                    // checks before sending.
                    userInfo = JSONHelper.getUserInfo(result);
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

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        String pwd = etPwd.getText().toString();
        // Only an empty entry is rejected here; no length rule is applied before the request.
        if (TextUtils.isEmpty(pwd)) {
            showToastLong("密码不能为空");
        } else {
            setPwd(pwd);
        }
    }

    private void setPwd(String pwd) {
        if (userInfo == null) {
            showToastLong("账号信息未加载，请稍后再试");
            return;
        }
        showProgressBar();
        // The phone comes from the loaded profile, and the last two arguments are empty strings,
        // unlike the code-based reset in SetNewPasswordActivity.
        HttpInvoke.ResetPwdHot(userInfo.getPhone(), pwd,"", "", new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                if (JSONHelper.getsuccess(result)) {
                    etPwd.setText("");
                    // The token is read again from preferences here rather than taken from the
                    // field loaded in onCreate.
                    Exit((String) SharedPrefUtility.getParam(SetPwdActivity.this, "token", ""));
                }
              // This runs for both outcomes, so the server's message is shown after success as
              // well as failure.
              showToastLong(JSONHelper.getMsg(result));
            }

            @Override
            public void onFinished() {
                hideProgressBar();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * 退出登录
     */
    public void Exit(String token) {

        HttpInvoke.LoginOutHot(token, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                // Setting isLogin false, removing userid and token, and setting tokenoverdue true
                // together mark the stored session as ended.
                SharedPrefUtility.setParam(SetPwdActivity.this, "isLogin", false);
                SharedPrefUtility.removeParam(SetPwdActivity.this, "userid");
                SharedPrefUtility.removeParam(SetPwdActivity.this, "token");
                SharedPrefUtility.setParam(SetPwdActivity.this, "tokenoverdue", true);
                showToastLong("修改成功，请重新登录");
                Intent intent = new Intent(SetPwdActivity.this, LoginActivity.class);
                startActivity(intent);
                // The settings screens are finished by class through AppManager after the login
                // screen is started.
                AppManager.finishActivityClass(ChangePwdActivity.class);
                AppManager.finishActivityClass(AccountAndSetActivity.class);
                AppManager.finishActivityClass(SetActivity.class);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            // If logout fails, the password has still changed, but the stored session stays and no
            // navigation happens.
            @Override
            public void onError(String message) {

            }
        });
    }
}
