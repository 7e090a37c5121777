/*
 * Changes the logged-in user's password. onCreate reads token and userid from shared preferences
 * and the "pwd" intent extra, which is compared with the MD5 of the typed old password. It also
 * loads the user info, whose phone number the change request needs. Touching the new-password
 * field checks the old password; the sure button validates lengths and that the new password
 * matches its confirmation, then calls HttpInvoke.ResetPwdHot. After success, Exit logs out on the
 * server, clears the stored login keys, opens LoginActivity and closes this screen and two
 * settings screens.
 */
package com.velvodor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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
import com.github.lazylibrary.util.MD5;

public class ChangePwdActivity extends BaseActivityOld {
    @BindView(R.id.top_title)
    TitleView topTitle;
    @BindView(R.id.et_oldPwd)
    EditText etOldPwd;
    @BindView(R.id.et_newPwd)
    EditText etNewPwd;
    @BindView(R.id.et_surePwd)
    EditText etSurePwd;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private String pwd;
    private String token;
    private String userid;
    /**
     * Null until getClientInfo succeeds; changePwd refuses to run while it is null.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        token = (String) SharedPrefUtility.getParam(this, "token", "");
        userid = (String) SharedPrefUtility.getParam(this, "userid", "");
        pwd = getIntent().getStringExtra("pwd");
        topTitle.setTitleText("修改密码");
        getClientInfo(token, userid);
        etNewPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // The check runs only on the touch-down event, so once per touch gesture. The
                // typed old password is hashed with MD5.MD532 and compared with the pwd extra; a
                // mismatch shows a toast but does not block typing.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    String oldpwd = etOldPwd.getText().toString();
                    String newpwd = MD5.MD532(oldpwd);
                    if (!newpwd.equals(pwd)) {
                        showToastLong("旧密码错误，请重新输入");
                    }

                }
                // Returning false leaves the event unconsumed, so the field still takes focus and
                // accepts input.
                return false;
            }
        });

    }
    /**
     * Loads user info. changePwd needs its phone number, so sure is refused until this succeeds.
     */
    private void getClientInfo(String token, String userid) {
        showProgressBar();
        HttpInvoke.getClientInfo(userid, token,  new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                boolean result1 = JSONHelper.getsuccess(result);
                if (result1) {
                    // When success is false, userInfo stays null and no message is shown; only a
                    // connection error in onError shows a toast.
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
                showToastLong("服务器连接异常，请稍后再试！");
            }
        });
    }
    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        String oldpwd = etOldPwd.getText().toString();
        String newpwd = etNewPwd.getText().toString();
        String surepwd = etSurePwd.getText().toString();
        // Checks stop at the first failure. Lengths from 6 to 16 are accepted inclusively: 5
        // characters are refused, 6 and 16 pass, and 17 is refused. Here the old password is
        // checked only for its length; the server compares it.
        if (TextUtils.isEmpty(oldpwd)) {
            showToastLong("请输入旧密码");
            return;
        } else if (oldpwd.length() < 6 || oldpwd.length() > 16) {
            showToastLong("请输入6-16位字符的旧密码");
            return;
        } else if (TextUtils.isEmpty(newpwd)) {
            showToastLong("请输入新密码");
            return;
        } else if (newpwd.length() < 6 || newpwd.length() > 16) {
            showToastLong("请输入6-16位字符的密码");
            return;
        } else if (TextUtils.isEmpty(surepwd)) {
            showToastLong("请输入确认密码");
            return;
        } else if (!newpwd.equals(surepwd)) {
            showToastLong("两次密码输入不一致，请重新输入");
            return;
        }
        changePwd(oldpwd, newpwd, surepwd);
    }

    private void changePwd(String oldpwd, String newpwd, String surepwd) {
        if (userInfo == null) {
            showToastLong("账号信息未加载，请稍后再试");
            return;
        }
        showProgressBar();
        // The phone number from the loaded user info identifies the account; the old and new
        // passwords are sent as typed, not hashed like the check in onCreate.
        HttpInvoke.ResetPwdHot(userInfo.getPhone(), newpwd, oldpwd,"", new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                // The server message is shown whether or not the change succeeded.
                showToastLong(JSONHelper.getMsg(result));
                boolean result1 = JSONHelper.getsuccess(result);
                if (result1) {
                    etOldPwd.setText("");
                    etNewPwd.setText("");
                    etSurePwd.setText("");
                    // Reads the current token from shared preferences so that the logout ends the
                    // session stored there.
                    String token = (String) SharedPrefUtility.getParam(ChangePwdActivity.this, "token", "");
                    Exit(token);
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

    public void Exit(String token) {
        // Nothing is cleared unless the logout request succeeds; on error the stored login keys
        // stay and the screen stays open.
        HttpInvoke.LoginOutHot(token, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                // Login state is cleared: isLogin is set to false, userid and token are removed,
                // and tokenoverdue is set to true.
                SharedPrefUtility.setParam(ChangePwdActivity.this, "isLogin", false);
                SharedPrefUtility.removeParam(ChangePwdActivity.this, "userid");
                SharedPrefUtility.removeParam(ChangePwdActivity.this, "token");

                SharedPrefUtility.setParam(ChangePwdActivity.this, "tokenoverdue", true);
                showToastLong("修改成功，请重新登录");
                Intent intent = new Intent(ChangePwdActivity.this, LoginActivity.class);
                startActivity(intent);
                // After LoginActivity is started, this screen and the AccountAndSetActivity and
                // SetActivity instances are closed through AppManager.
                AppManager.finishActivityClass(ChangePwdActivity.class);
                AppManager.finishActivityClass(AccountAndSetActivity.class);
                AppManager.finishActivityClass(SetActivity.class);

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(String message) {
            }
        });
    }
}
