/*
 * Final step of a password reset: it takes a phone number and verification code from the launching
 * Intent, checks the new password's length, and sends phone, password and code to the reset
 * service. On success it shows a toast and closes the screen; a failed response shows the server
 * message instead.
 */
package com.velvodor.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvodor.R;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.custom.TitleView;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;

public class SetNewPasswordActivity extends BaseActivityOld {


    @BindView(R.id.top_title)
    TitleView topTitle;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.next)
    TextView next;
    private String newString;
    private String phone;
    private String code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);
        topTitle.setTitleText("设置新密码");
        // Both extras are null if the launching Intent did not supply them, and they are passed to
        // the reset call as they are.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @OnClick({R.id.next})
    public void onViewClicked() {
        newString = newPassword.getText().toString();
        if (TextUtils.isEmpty(newString)) {
            showToastLong("请输入密码");
            return;
        }
        // Same inclusive 6–16 char rule as sign-up: a 5-char password is rejected and a 16-char
        // one is accepted.
        if (newString.length() < 6 || newString.length() > 16) {
            showToastLong("请输入6-16位字符的密码");
            return;
        }
        ResetPassword();
    }
    private void ResetPassword() {
        showProgressBar();
        // The third argument is an empty string; code is the value received through the Intent.
        HttpInvoke.ResetPwdHot(phone, newString,"", code, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                if (JSONHelper.getsuccess(result)) {
                    showToastLong("修改成功！");
                    finish();
                }else {
                    showToastLong(JSONHelper.getMsg(result));
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                hideProgressBar();
            }

            // Transport errors show nothing to the user here.
            @Override
            public void onError(String message) {

            }
        });
    }
}
