/*
 * Shows the signed-in user's phone number, password status and QQ, WeChat and Weibo binding state.
 * From here the user can change the phone or password, or bind and unbind each of the three social
 * accounts. The user id and token come from SharedPrefUtility. getData fetches the account, fills
 * the rows, and gives each of the three switches a slide listener that matches its current bound
 * state. Sliding an unbound switch on asks for confirmation, authorizes through ShareSDK and posts
 * the profile via bangData; sliding a bound switch off asks for confirmation and posts an unbind
 * via untieData. Both requests end in another getData, so switches, labels and listeners are
 * rebuilt from what the server reports rather than from the slide itself.
 */
package com.velvodor.activity.me.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velvodor.R;
import com.velvodor.activity.login.ChagePhoneActivity;
import com.velvodor.activity.login.ChangePwdActivity;
import com.velvodor.activity.login.SetPwdActivity;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.bean.UserInfo;
import com.velvodor.custom.CenterDialogView;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.custom.SlideSwitch;
import com.velvodor.custom.TitleView;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;

import java.util.HashMap;

public class AccountAndSetActivity extends BaseActivityOld {
    /**
     * Six gate flags, one per service and direction. A switch's close() shows the unbind dialog
     * only while that service's close flag is true, and open() shows the bind dialog only while
     * its open flag is true. All start true, so the first slide in either direction prompts. A
     * successful bind sets close true and open false for that service; a successful unbind does
     * the reverse; failed requests leave the flags as they were.
     */
    private boolean isfistshowpopqqclose = true;
    private boolean isfistshowpopwxclose = true;
    private boolean isfistshowpopwbclose = true;
    private boolean isfistshowpopqqopen = true;
    private boolean isfistshowpopwxopen = true;
    private boolean isfistshowpopwbopen = true;
    /**
     * Views filled by ButterKnife.bind in onCreate; they are null before that call, so no code may
     * touch them earlier.
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.linear_phone)
    LinearLayout linearPhone;
    @BindView(R.id.tv_accountpwd)
    TextView tvAccountpwd;
    @BindView(R.id.linear_accountpwd)
    LinearLayout linearAccountpwd;
    /**
     * One switch per service. On each successful refresh, getData sets its position and passes it
     * a new slide listener built for that position.
     */
    @BindView(R.id.slideSwitchqq)
    SlideSwitch slideSwitchqq;
    @BindView(R.id.slideSwitchwx)
    SlideSwitch slideSwitchwx;
    @BindView(R.id.slideSwitchwb)
    SlideSwitch slideSwitchwb;
    @BindView(R.id.top_title)
    TitleView topTitle;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.linear_qq)
    LinearLayout linearQq;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.linear_wx)
    LinearLayout linearWx;
    @BindView(R.id.tv_wb)
    TextView tvWb;
    @BindView(R.id.linear_wb)
    LinearLayout linearWb;
    /**
     * Both are read once in onCreate. The three authorization callbacks send the token field to
     * bangData, and untieData's failure paths use the userId field to refetch.
     */
    private String token, userId;
    /**
     * Holds the last account parsed from a successful client-info response by either getData or
     * getDataPwd. It stays null until the first such response arrives, which is why onViewClicked
     * checks it.
     */
    private UserInfo userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_and_set);
        ButterKnife.bind(this);
        topTitle.setTitleText("账号和隐私设置");
        // Both values default to an empty string when nothing is stored and are passed to the
        // server as they are, with no check here.
        token = (String) SharedPrefUtility.getParam(this, "token", "");
        userId = (String) SharedPrefUtility.getParam(this, "userid", "");
        // Full load: phone, switches, listeners and password hint. onResume also runs right after
        // onCreate and starts getDataPwd, so two requests for the same account are in flight on
        // first start, and whichever answers last sets userInfo.
        getData(userId, token);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the password and phone screens
        // started by onViewClicked. It re-reads the stored id and token rather than using the
        // fields.
        getDataPwd((String) SharedPrefUtility.getParam(this, "userid", ""), (String) SharedPrefUtility.getParam(this, "token", ""));

    }
    /**
     * A lighter refresh than getData. It fetches the same client info but only replaces userInfo
     * and the password hint, leaving the phone text, switches and listeners untouched. A
     * non-success or failed response changes nothing.
     */
    private void getDataPwd(final String userId, final String token) {
        HttpInvoke.getClientInfo(userId, token, new AbsHttpInvoke<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                if (JSONHelper.getsuccess(result)) {
                    // Replaces the shared userInfo, so later row clicks and dialogs read this
                    // copy.
                    userInfo = JSONHelper.getUserInfo(result);
                    // An empty hint when a password exists; otherwise a prompt asking the user to
                    // set one.
                    if (userInfo.isIsSetPwd()) {
                        tvAccountpwd.setText("");
                    } else {
                        tvAccountpwd.setText("为了保障账号安全，请设置密码");
                    }

                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Row clicks route by view id. The password row opens ChangePwdActivity when a password is set
     * and SetPwdActivity otherwise; the phone row opens ChagePhoneActivity with the current phone.
     */
    @OnClick({R.id.linear_accountpwd, R.id.linear_phone})
    public void onViewClicked(View view) {
        // Both rows need the loaded account.
        if (userInfo == null) {
            showToastLong("账号信息未加载，请稍后再试");
            return;
        }
        switch (view.getId()) {
            case R.id.linear_accountpwd:
                //是否设置过密码
                if (userInfo.isIsSetPwd()) {
                    Intent intent = new Intent(this, ChangePwdActivity.class);
                    // The receiving screen can only find this value under the same extra key
                    // string, "pwd"; the phone row below uses "phone" the same way.
                    intent.putExtra("pwd", userInfo.getPassword());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, SetPwdActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.linear_phone:
                Intent intent = new Intent(this, ChagePhoneActivity.class);
                intent.putExtra("phone", userInfo.getPhone());
                startActivity(intent);
                break;
        }
    }

    /**
     * Starts WeChat authorization through ShareSDK. The listener is set before showUser(null) so
     * the profile result has somewhere to arrive. On completion, the platform's stored user id
     * becomes the open id, and the profile map supplies nickname and avatar. These go to bangData
     * with the service name "Wechat" and the isBind string passed in, which is "true" from the
     * switch dialog. Errors and cancels do nothing here, so the switch stays where the user slid
     * it until the next refresh.
     */
    private void wx(final String isBind) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false); //设置false表示使用SSO授权方式
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The id comes from the platform's local auth store, not from the profile map.
                String id = platform.getDb().getUserId();
                // Profile key names differ per service: WeChat uses nickname and headimgurl, Weibo
                // screen_name and avatar_hd, QQ nickname and figureurl_qq_2.
                String nickname = hashMap.get("nickname").toString();
                String headimgurl = hashMap.get("headimgurl").toString();
                // Sends the token field read in onCreate, not a fresh read from preferences.
                bangData(token, "Wechat", isBind, nickname, id, headimgurl);


            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        wechat.showUser(null);
    }

    /**
     * 微博回调
     */
    private void wb(final String isBind) {
        // Same flow as wx for Weibo. The service name sent is "WeiBo", and bangData's equals
        // checks must use exactly that spelling for the flags and switch to update.
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.SSOSetting(false); //设置false表示使用SSO授权方式
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String id = platform.getDb().getUserId();
                String nickname = hashMap.get("screen_name").toString();
                String headimgurl = hashMap.get("avatar_hd").toString();
                bangData(token, "WeiBo", isBind, nickname, id, headimgurl);


            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        weibo.showUser(null);
    }

    /**
     * qq回调
     */
    private void qq(final String isBind) {
        // Same flow as wx for QQ, sending the service name "QQ" with the QQ-specific avatar key.
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        qqPlatform.SSOSetting(false); //设置false表示使用SSO授权方式
        qqPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String id = platform.getDb().getUserId();
                String headimgurl = hashMap.get("figureurl_qq_2").toString();
                String nickname = hashMap.get("nickname").toString();

                bangData(token, "QQ", isBind, nickname, id, headimgurl);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        qqPlatform.showUser(null);
    }

    /*
    * 绑定
    */
    private void bangData(final String token, final String thirdType, String IsBind, String Nick, String OpenId, String HeadImgUrl) {
        // Sends a bind request with the profile details and handles three outcomes. On success it
        // sets this service's gate flags to bound, toasts, and reloads via getData. If the message
        // contains the already-registered marker, the third-party account already has its own
        // user, so a one-button dialog explains this and the switch is put back off. Any other
        // failure only toasts the server message. Transport errors are ignored.
        HttpInvoke.BindUnbindThirdHot(token, thirdType, IsBind, Nick, OpenId, HeadImgUrl, new AbsHttpInvoke<String>() {


            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                if (JSONHelper.getsuccess(result)) {
                    // The service strings are compared with equals, so a value other than "QQ",
                    // "Wechat" or "WeiBo" skips the flag update but still toasts nothing and
                    // reloads on success.
                    if (thirdType.equals("QQ")) {
                        // Example: after binding QQ, close is true and open is false. When getData
                        // then sees IsBindQQ true, it installs a listener whose close() prompts.
                        // If the server still reported QQ unbound, the new open() listener would
                        // find open false and show no dialog.
                        isfistshowpopqqclose = true;
                        isfistshowpopqqopen = false;
                        showToastLong("已绑定成功QQ");
                    } else if (thirdType.equals("Wechat")) {
                        isfistshowpopwxclose = true;
                        isfistshowpopwxopen = false;
                        showToastLong("已绑定成功微信");
                    } else if (thirdType.equals("WeiBo")) {
                        isfistshowpopwbclose = true;
                        isfistshowpopwbopen = false;
                        showToastLong("已绑定成功微博");
                    }
                    // Reloads with values from preferences, so labels, switches and listeners
                    // follow the server state rather than the slide.
                    getData((String) SharedPrefUtility.getParam(AccountAndSetActivity.this, "userid", ""), (String) SharedPrefUtility.getParam(AccountAndSetActivity.this, "token", ""));
                } else if (JSONHelper.getMsg(result).contains("已建立账号")) {
                    View view = View.inflate(AccountAndSetActivity.this, R.layout.authorize_dilog, null);
                    final CenterDialogView dialog = new CenterDialogView(AccountAndSetActivity.this, view, true, true);
                    TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
                    TextView tv_dilog_content = (TextView) view.findViewById(R.id.tv_dilog_content);
                    if (thirdType.equals("QQ")) {
                        tv_dilog_content.setText("该QQ号已建立账号，无法绑定");
                        // The switch was slid on before authorization; setting it back off shows
                        // the account is not bound.
                        slideSwitchqq.setState(false);
                    } else if (thirdType.equals("Wechat")) {
                        tv_dilog_content.setText("该微信号已建立账号，无法绑定");
                        slideSwitchwx.setState(false);
                    } else if (thirdType.equals("WeiBo")) {
                        tv_dilog_content.setText("该微博号已建立账号，无法绑定");
                        slideSwitchwb.setState(false);
                    }
                    // The dialog has a single button, which only closes it.
                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    showToastLong(JSONHelper.getMsg(result));
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /*
    * 解绑
    */
    private void untieData(final String token, final String thirdType, String IsBind) {
        // Sends an unbind request with null nickname, open id and avatar. On success it toasts,
        // flips this service's gate flags to unbound and reloads from preferences. On a server
        // failure or transport error it toasts and reloads with the userId field and the token
        // argument, so the switch position again follows what the server reports.
        HttpInvoke.BindUnbindThirdHot(token, thirdType, IsBind, null, null, null, new AbsHttpInvoke<String>() {


            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                if (JSONHelper.getsuccess(result)) {
                    showToastLong("解除绑定成功");
                    if (thirdType.equals("QQ")) {
                        // Example: after unbinding QQ, close is false and open is true. A later
                        // close() on the QQ switch would show nothing, while open() prompts for
                        // binding again.
                        isfistshowpopqqclose = false;
                        isfistshowpopqqopen = true;
                    } else if (thirdType.equals("Wechat")) {
                        isfistshowpopwxclose = false;
                        isfistshowpopwxopen = true;
                    } else if (thirdType.equals("WeiBo")) {
                        isfistshowpopwbclose = false;
                        isfistshowpopwbopen = true;
                    }
                    getData((String) SharedPrefUtility.getParam(AccountAndSetActivity.this, "userid", ""), (String) SharedPrefUtility.getParam(AccountAndSetActivity.this, "token", ""));

                } else {
                    // still bound: the switches show it again
                    showToastLong(JSONHelper.getMsg(result));
                    getData(userId, token);
                }
            }

            @Override
            public void onError(String message) {
                // Unlike bangData, a transport error here also refreshes, because the switch was
                // already slid off before the request went out.
                showToastLong("服务器连接异常，请稍后再试！");
                getData(userId, token);
            }
        });
    }

    /**
     * The main refresh. On a success response it stores userInfo and shows the phone when it is
     * non-null. For each service it then sets the switch and label from the server's bound flag
     * and attaches a listener in which only the direction that changes that state does anything.
     * Non-success and error responses leave the screen as it was. The listeners capture this
     * method's token parameter, so a later unbind sends the token that loaded the screen.
     */
    private void getData(final String userId, final String token) {
        HttpInvoke.getClientInfo(userId, token, new AbsHttpInvoke<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                if (JSONHelper.getsuccess(result)) {
                    userInfo = JSONHelper.getUserInfo(result);
                    // A null phone leaves the previous text in place.
                    if (userInfo.getPhone() != null) {
                        tvPhone.setText(userInfo.getPhone());
                    }
                    //是否绑定qq
                    if (userInfo.isIsBindQQ()) {
                        slideSwitchqq.setState(true);
                        // The label shows the bound account name in parentheses after the service
                        // name.
                        tvQq.setText("腾讯QQ(" + userInfo.getQqName() + ")");
                        // Bound case: open() is empty, because sliding a bound switch on changes
                        // nothing; only close() reacts.
                        slideSwitchqq.setSlideListener(new SlideSwitch.SlideListener() {

                            @Override
                            public void open() {
                            }

                            @Override
                            public void close() {
                                // Prompts only while the QQ close flag allows it. Otherwise
                                // sliding off does nothing more, and the switch stays off until
                                // the next refresh.
                                if (isfistshowpopqqclose) {
                                    View view = View.inflate(AccountAndSetActivity.this, R.layout.center_shouquan_dialog, null);
                                    final CenterDialogView dialog = new CenterDialogView(AccountAndSetActivity.this, view, true, true);
                                    TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
                                    TextView tv_jiechu = (TextView) view.findViewById(R.id.tv_jiechu);
                                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                                    tv_content.setText("您确定要解除QQ的绑定吗？");
                                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Cancel undoes the slide by putting the switch back
                                            // on.
                                            slideSwitchqq.setState(true);
                                            dialog.dismiss();
                                        }
                                    });
                                    tv_jiechu.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // The unbind request starts first and runs
                                            // asynchronously. The local authorization below is
                                            // cleared right after, whatever the server later
                                            // answers.
                                            untieData(token, "QQ", "false");
                                            Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                            // The saved authorization and its cookies are cleared
                                            // only when ShareSDK still holds a valid one for QQ.
                                            if (qq.isAuthValid()) {
                                                qq.SSOSetting(true);
                                                qq.removeAccount(true);//  移除授权
                                                ShareSDK.removeCookieOnAuthorize(true);//去除授权后的一些缓存
                                            }


                                        }
                                    });
                                    dialog.show();
                                }
                            }


                        });
                    } else {
                        // Unbound case, the mirror image: only open() reacts and close() is empty.
                        slideSwitchqq.setState(false);
                        tvQq.setText("腾讯QQ");
                        slideSwitchqq.setSlideListener(new SlideSwitch.SlideListener() {

                            @Override
                            public void open() {
                                // Bind prompt gated by the open flag, which an earlier successful
                                // bind in this screen sets to false.
                                if (isfistshowpopqqopen) {
                                    View view = View.inflate(AccountAndSetActivity.this, R.layout.center_shouquan_dialog_open, null);
                                    final CenterDialogView dialog = new CenterDialogView(AccountAndSetActivity.this, view, true, true);
                                    TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
                                    TextView tv_open = (TextView) view.findViewById(R.id.tv_open);
                                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                                    tv_content.setText("“易行网”想要打开“QQ”");
                                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Cancel puts the switch back off.
                                            slideSwitchqq.setState(false);
                                            dialog.dismiss();
                                        }
                                    });
                                    tv_open.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // Starts QQ authorization. The bind reaches the server
                                            // only if the platform's callback reports completion.
                                            qq("true");
                                        }
                                    });
                                    dialog.show();
                                }

                            }

                            @Override
                            public void close() {

                            }

                        });
                    }
                    //是否绑定微信
                    if (userInfo.isIsBindWechat()) {
                        // WeChat repeats the QQ pattern with its own switch, label, flags, dialog
                        // text and the service name "Wechat".
                        slideSwitchwx.setState(true);
                        tvWx.setText("微信(" + userInfo.getWechatName() + ")");
                        slideSwitchwx.setSlideListener(new SlideSwitch.SlideListener() {

                            @Override
                            public void open() {
                            }

                            @Override
                            public void close() {
                                if (isfistshowpopwxclose) {
                                    View view = View.inflate(AccountAndSetActivity.this, R.layout.center_shouquan_dialog, null);
                                    final CenterDialogView dialog = new CenterDialogView(AccountAndSetActivity.this, view, true, true);
                                    TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
                                    TextView tv_jiechu = (TextView) view.findViewById(R.id.tv_jiechu);
                                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                                    tv_content.setText("您确定要解除微信的绑定吗？");
                                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            slideSwitchwx.setState(true);
                                            dialog.dismiss();
                                        }
                                    });
                                    tv_jiechu.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // Same order as for QQ: the server unbind request
                                            // first, then removal of the local WeChat
                                            // authorization if still valid.
                                            untieData(token, "Wechat", "false");
                                            Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                                            if (wx.isAuthValid()) {
                                                wx.SSOSetting(true);
                                                wx.removeAccount(true);//  移除授权
                                                ShareSDK.removeCookieOnAuthorize(true);//去除授权后的一些缓存
                                            }

                                        }
                                    });
                                    dialog.show();
                                }
                            }


                        });
                    } else {
                        // Unbound WeChat: only open() reacts, gated by the WeChat open flag.
                        slideSwitchwx.setState(false);
                        tvWx.setText("微信");
                        slideSwitchwx.setSlideListener(new SlideSwitch.SlideListener() {

                            @Override
                            public void open() {
                                if (isfistshowpopwxopen) {
                                    View view = View.inflate(AccountAndSetActivity.this, R.layout.center_shouquan_dialog_open, null);
                                    final CenterDialogView dialog = new CenterDialogView(AccountAndSetActivity.this, view, true, true);
                                    TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
                                    TextView tv_open = (TextView) view.findViewById(R.id.tv_open);
                                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                                    tv_content.setText("“易行网”想要打开“微信”");
                                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            slideSwitchwx.setState(false);
                                            dialog.dismiss();
                                        }
                                    });
                                    tv_open.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // Authorizes WeChat; bangData is reached only through
                                            // the platform's completion callback.
                                            wx("true");
                                        }
                                    });
                                    dialog.show();
                                }

                            }

                            @Override
                            public void close() {

                            }

                        });
                    }
                    //是否绑定微博
                    if (userInfo.isIsBindWeiBo()) {
                        // Weibo follows the same pattern, using the service name "WeiBo", which
                        // must match the spelling checked in bangData and untieData.
                        slideSwitchwb.setState(true);
                        tvWb.setText("微博(" + userInfo.getWeiboName() + ")");
                        slideSwitchwb.setSlideListener(new SlideSwitch.SlideListener() {

                            @Override
                            public void open() {
                            }

                            @Override
                            public void close() {
                                if (isfistshowpopwbclose) {
                                    View view = View.inflate(AccountAndSetActivity.this, R.layout.center_shouquan_dialog, null);
                                    final CenterDialogView dialog = new CenterDialogView(AccountAndSetActivity.this, view, true, true);
                                    TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
                                    TextView tv_jiechu = (TextView) view.findViewById(R.id.tv_jiechu);
                                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                                    tv_content.setText("您确定要解除微博的绑定吗？");
                                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            slideSwitchwb.setState(true);
                                            dialog.dismiss();
                                        }
                                    });
                                    tv_jiechu.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // Unbind request first, then local Weibo authorization
                                            // removal, as for the other two services.
                                            untieData(token, "WeiBo", "false");
                                            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                                            if (weibo.isAuthValid()) {
                                                weibo.SSOSetting(true);
                                                weibo.removeAccount(true);//  移除授权
                                                ShareSDK.removeCookieOnAuthorize(true);//去除授权后的一些缓存
                                            }

                                        }
                                    });
                                    dialog.show();
                                }
                            }


                        });
                    } else {
                        // Unbound Weibo: only open() reacts, gated by the Weibo open flag.
                        slideSwitchwb.setState(false);
                        tvWb.setText("微博");
                        slideSwitchwb.setSlideListener(new SlideSwitch.SlideListener() {

                            @Override
                            public void open() {
                                if (isfistshowpopwbopen) {
                                    View view = View.inflate(AccountAndSetActivity.this, R.layout.center_shouquan_dialog_open, null);
                                    final CenterDialogView dialog = new CenterDialogView(AccountAndSetActivity.this, view, true, true);
                                    TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
                                    TextView tv_open = (TextView) view.findViewById(R.id.tv_open);
                                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                                    tv_content.setText("“易行网”想要打开“微博”");
                                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            slideSwitchwb.setState(false);
                                            dialog.dismiss();
                                        }
                                    });
                                    tv_open.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // Authorizes Weibo. A cancel or error leaves this
                                            // switch on with no server change until the next
                                            // refresh.
                                            wb("true");
                                        }
                                    });
                                    dialog.show();
                                }

                            }

                            @Override
                            public void close() {

                            }

                        });
                    }
                    //是否设置过密码
                    if (userInfo.isIsSetPwd()) {
                        // Same hint rule as getDataPwd; change the wording in both places
                        // together, or the hint will differ depending on which refresh ran last.
                        tvAccountpwd.setText("");
                    } else {
                        tvAccountpwd.setText("为了保障账号安全，请设置密码");
                    }

                }
            }

            // Transport errors leave the previous screen state and userInfo in place.
            @Override
            public void onError(String message) {

            }
        });
    }
}
