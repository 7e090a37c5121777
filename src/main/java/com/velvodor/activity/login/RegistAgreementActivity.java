package com.velvodor.activity.login;

import android.os.Bundle;

import com.velvodor.R;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.custom.TitleView;

/**
 * 用户使用条款及服务协议: shows the agreement that login and registration ask the user to accept.
 */
public class RegistAgreementActivity extends BaseActivityOld {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The agreement text comes from this layout; only the title is set here in code.
        setContentView(R.layout.activity_regist_agreement);
        ((TitleView) findViewById(R.id.top_title)).setTitleText("用户使用条款及服务协议");
    }
}
