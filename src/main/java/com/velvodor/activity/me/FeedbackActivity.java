/*
 * Collects feedback text and a phone number, shows a running character count, and sends both when
 * onViewClicked is called. The text watcher only updates the counter and warns past 500
 * characters. upFeedBack checks the inputs in order and sends the request only when all checks
 * pass, taking the token and user id from shared preferences.
 */
package com.velvodor.activity.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvodor.R;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.custom.TitleView;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.github.lazylibrary.util.PhoneUtil;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivityOld {
    TitleView topTitle;
    EditText etQuestionDescribe;
    TextView tvZiNum;
    EditText etPhotoNumber;

    Button btnSubmit;
    private String token;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        //键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        topTitle.setTitleText("意见反馈");

        //改变edittext内容时，改变textview内容
        etQuestionDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter comes from the current length, so 37 characters show "37/500"; it is
                // rebuilt on every change.
                SpannableString spannableString = new SpannableString(etQuestionDescribe.length() + "/500");
                tvZiNum.setText(spannableString);

            }


            @Override
            public void afterTextChanged(Editable s) {
                // Going over 500 characters only warns: the text is kept and can still be sent,
                // and each further edit repeats the toast.
                if (etQuestionDescribe.getText().toString().toString().length() > 500) {
                    showToastLong("内容不能多于500字");
                }
            }
        });
    }

    /**
     * Entry point for submitting; all input checks happen in upFeedBack.
     */
    public void onViewClicked() {
        upFeedBack();

    }


    //上传反馈
    private void upFeedBack() {
        String feedback = etQuestionDescribe.getText().toString();
        String phont = etPhotoNumber.getText().toString();

        // The first failing check shows its toast and stops, in this order: empty text, empty
        // phone number, then a number PhoneUtil.isMobile rejects.
        if (TextUtils.isEmpty(feedback)) {
            showToastLong("请填写内容");
        } else if (TextUtils.isEmpty(phont)) {
            showToastLong("请输入手机号");
        } else if (!PhoneUtil.isMobile(phont)) {
            showToastLong("手机号错误，请重新输入");
        } else {
            HttpInvoke.AddFeedbackHot((String) SharedPrefUtility.getParam(this, "token", ""), feedback,
                    phont, (String) SharedPrefUtility.getParam(this, "userid", ""), new AbsHttpInvoke<String>() {

                        @Override
                        public void onSuccess(String result) {
                            // For any response that reaches onSuccess, the server's message is
                            // shown and both fields are cleared, without checking the success
                            // flag.
                            showToastLong(JSONHelper.getMsg(result));
                            etQuestionDescribe.setText("");
                            etPhotoNumber.setText("");
                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
        }
    }
}
