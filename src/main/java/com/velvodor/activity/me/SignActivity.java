/*
 * Lets the user edit a personal signature. The current value arrives as the "sign" intent extra.
 * On a submit tap, the trimmed text is checked and then saved to the server with the stored user
 * id and token. The screen closes only when the server reports success.
 */
package com.velvodor.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.velvodor.R;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.custom.TitleView;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;

/**
 * 个性签名
 * */

public class SignActivity extends BaseActivityOld {

    TitleView topTitle;
    EditText etSign;
    Button btnSignSubmitTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);

        topTitle.setTitleText("个性签名");

        String sign = getIntent().getStringExtra("sign");
        if (!TextUtils.isEmpty(sign)) {
            etSign.setText(sign);
            // Moves the cursor to the end of the prefilled text.
            etSign.setSelection(sign.toString().length());
        }
    }

    // 提交
    public void onViewClicked() {
        String sign = etSign.getText().toString().trim();
        if (TextUtils.isEmpty(sign)) {
            showToastLong("个性签名不能为空");
        } else if (sign.length() > 15) {
            showToastLong("个性签名不能超过15个字符");
        } else {
            saveSign((String) SharedPrefUtility.getParam(this, "userid", ""), sign, (String) SharedPrefUtility.getParam(this, "token", ""));
        }
    }

    private void saveSign(String userid, String sign, String token) {
        // Only the signature argument carries a value. On a refusal or an error the activity stays
        // open and says so.
        HttpInvoke.saveClientInfo(userid, "", "", "", sign, "", 0, 0, 0, 0, "", "", token, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String src) {
                // The reply body decides: a success flag closes the screen, and otherwise the
                // server's message is shown.
                if (JSONHelper.getsuccess(src)) {
                    finish();
                } else {
                    showToastLong(JSONHelper.getMsg(src));
                }
            }

            @Override
            public void onError(String message) {
                showToastLong("服务器连接异常，请稍后再试！");
            }
        });
    }
}
