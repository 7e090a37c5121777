/*
 * Shows either a login prompt or a profile header with avatar, name and signature, and routes taps
 * on the profile menu to other screens. onResume reads the stored isLogin flag to choose between
 * the two states and, when logged in, calls getData with the stored userid and token. A successful
 * reply fills userInfo and the header and clears tokenoverdue. A failed reply sets tokenoverdue
 * and falls back to the login prompt. onViewClicked is reached through the click listeners set up
 * by the binding class, and most menu entries check the stored userid and tokenoverdue before
 * opening their screen.
 */
package com.velvodor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvodor.R;
import com.velvodor.activity.login.LoginActivity;
import com.velvodor.activity.me.CollectActivity;
import com.velvodor.activity.me.FeedbackActivity;
import com.velvodor.activity.me.MyCommentsActivity;
import com.velvodor.activity.me.PersonalDataActivity;
import com.velvodor.activity.me.SetActivity;
import com.velvodor.activity.me.SignActivity;
import com.velvodor.base.BaseFragment;
import com.velvodor.bean.UserInfo;
import com.velvodor.custom.GlideUtils.GlideCircleTransform;
import com.velvodor.custom.PicassoSampleActivity;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;

import java.util.ArrayList;

public class MeFragment extends BaseFragment {

    TextView tvUnlogin;
    ImageView ivMeHead;
    TextView tvMeName;
    TextView tvMeSign;
    LinearLayout linearLogin;
    LinearLayout linearSign;
    LinearLayout linearPersonalData;
    LinearLayout linearCollect;
    LinearLayout linearFeedback;
    LinearLayout linearSet;
    LinearLayout linearMycomment;
    Unbinder unbinder;

    /**
     * Set only by a successful getData reply; the avatar and signature click cases read it.
     */
    private UserInfo userInfo;
    /**
     * Reused on every avatar click: it is cleared and refilled with one URL, so the viewer always
     * receives a single image at index 0.
     */
    private ArrayList<String> listUrl = new ArrayList<>();

    @Override
    protected void initData() {
        // Replaces the current thread's StrictMode policy with one that permits everything, so
        // StrictMode flags nothing on this thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_me);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The isLogin flag picks the view state on every resume, so coming back from another
        // screen refreshes the header. A logged-in user also gets fresh profile data here.
        if ((Boolean) SharedPrefUtility.getParam(getActivity(), "isLogin", false)) {
            tvUnlogin.setVisibility(View.GONE);
            linearLogin.setVisibility(View.VISIBLE);
            getData((String) SharedPrefUtility.getParam(getActivity(), "userid", ""), (String) SharedPrefUtility.getParam(getActivity(), "token", ""));
        } else {
            tvUnlogin.setVisibility(View.VISIBLE);
            linearLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the eight views wired in the binding class. Most entries open their screen only when
     * a userid is stored and tokenoverdue is false, and otherwise open LoginActivity. The comments
     * entry opens without that check.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_unlogin:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.iv_me_head:
                if (!TextUtils.isEmpty(userInfo.getHeadUrl()) && userInfo.getHeadUrl().substring(0, 4).equals("http")) {
                    listUrl.clear();
                    listUrl.add(userInfo.getHeadUrl());
                } else {
                    listUrl.clear();
                    listUrl.add("http://velvodor-temp.oss-cn-beijing.aliyuncs.com/bb5d07f1a18a432fbf2e17cb871f00a8.jpg");
                }
                // The viewer receives the one-item URL list and starts at index 0.
                Intent intent2 = new Intent(getActivity(), PicassoSampleActivity.class);
                intent2.putStringArrayListExtra("listurl", listUrl);
                intent2.putExtra("index", 0);
                startActivity(intent2);
                break;
            case R.id.linear_sign:
                if (!TextUtils.isEmpty((String) SharedPrefUtility.getParam(getActivity(), "userid", "")) && !(boolean) SharedPrefUtility.getParam(getActivity(), "tokenoverdue", false)) {
                    Intent intent = new Intent(getActivity(), SignActivity.class);
                    // The current signature goes along under the key "sign" for the next screen to
                    // use.
                    intent.putExtra("sign", userInfo.getSignature());
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.linear_personal_data:
                if (!TextUtils.isEmpty((String) SharedPrefUtility.getParam(getActivity(), "userid", "")) && !(boolean) SharedPrefUtility.getParam(getActivity(), "tokenoverdue", false)) {
                    startActivity(new Intent(getActivity(), PersonalDataActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.linear_collect:
                if (!TextUtils.isEmpty((String) SharedPrefUtility.getParam(getActivity(), "userid", "")) && !(boolean) SharedPrefUtility.getParam(getActivity(), "tokenoverdue", false)) {
                    startActivity(new Intent(getActivity(), CollectActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.linear_feedback:
                if (!TextUtils.isEmpty((String) SharedPrefUtility.getParam(getActivity(), "userid", "")) && !(boolean) SharedPrefUtility.getParam(getActivity(), "tokenoverdue", false)) {
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.linear_set:
                if (!TextUtils.isEmpty((String) SharedPrefUtility.getParam(getActivity(), "userid", "")) && !(boolean) SharedPrefUtility.getParam(getActivity(), "tokenoverdue", false)) {
                    startActivity(new Intent(getActivity(), SetActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.linear_mycomment:
                startActivity(new Intent(getActivity(), MyCommentsActivity.class));
                break;
        }
    }

    /**
     * 用户接口获取用户信息
     *
     * @param userid 用户ID
     * @param token  权限
     */
    private void getData(String userid, String token) {
        // The progress bar shown here is hidden again in the callback's onFinished.
        showProgressBar();
        HttpInvoke.getClientInfo(userid, token, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                // A successful reply marks the token as valid again by writing tokenoverdue false.
                // A failed one writes true and shows the login prompt, and that flag then sends
                // the gated menu entries to LoginActivity.
                if (JSONHelper.getsuccess(result)) {
                    tvUnlogin.setVisibility(View.GONE);
                    linearLogin.setVisibility(View.VISIBLE);
                    SharedPrefUtility.setParam(getActivity(), "tokenoverdue", false);
                    userInfo = JSONHelper.getUserInfo(result);
                    // Uses the same "http" prefix rule as the avatar click. Both branches crop to
                    // a circle, and the bundled default head image is used when there is no usable
                    // URL.
                    if (!TextUtils.isEmpty(userInfo.getHeadUrl()) && userInfo.getHeadUrl().substring(0, 4).equals("http")) {
                        RequestOptions options = new RequestOptions();
                        options.transform(new GlideCircleTransform(getActivity()));
                        Glide.with(getActivity()).load(userInfo.getHeadUrl()).apply(options).into(ivMeHead);
                    } else {
                        RequestOptions options = new RequestOptions();
                        options.transform(new GlideCircleTransform(getActivity()));
                        Glide.with(getActivity()).load(R.mipmap.default_head).apply(options).into(ivMeHead);
                    }
                    // An empty name leaves the name view's existing text unchanged.
                    if (!TextUtils.isEmpty(userInfo.getUserName())) {
                        tvMeName.setText(userInfo.getUserName());
                    }
                    if (!TextUtils.isEmpty(userInfo.getSignature())) {
                        tvMeSign.setText(userInfo.getSignature());
                    } else {
                        // An empty signature is replaced by a fixed placeholder text.
                        tvMeSign.setText("这个人很懒，个性签名都不肯写");
                    }
                } else {
                    tvUnlogin.setVisibility(View.VISIBLE);
                    linearLogin.setVisibility(View.GONE);
                    SharedPrefUtility.setParam(getActivity(), "tokenoverdue", true);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Pairs with the showProgressBar call at the start of getData.
                hideProgressBar();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and their click listeners once the fragment's view is
        // destroyed.
        unbinder.unbind();
    }
}
