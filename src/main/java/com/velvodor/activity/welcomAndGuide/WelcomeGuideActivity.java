/*
 * Shows four swipeable guide pages in a ViewPager and, as soon as they are built, a non-cancelable
 * agreement dialog on top of them. Accepting in either the main dialog or the follow-up dialog
 * reports consent to MobSDK and sets the agreed flag. Declining the main dialog opens the
 * follow-up, and declining that one finishes the activity with nothing stored. Tapping the image
 * on the last page starts MainActivity, writes FirstOpen=false to the private "sp" preferences and
 * finishes. Because onPause checks agreed, leaving the screen after accepting also stores the flag
 * and closes the guide.
 */
package com.velvodor.activity.welcomAndGuide;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvodor.R;
import com.velvodor.activity.MainActivity;
import com.velvodor.adapter.GuideViewPagerAdapter;
import com.velvodor.base.BaseActivityOld;
import com.mob.MobSDK;
import com.mob.OperationCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class WelcomeGuideActivity extends BaseActivityOld implements View.OnClickListener {
    /**
     * Inflated guide pages in the same order as pics; the adapter receives this list, so list
     * order is page order.
     */
    private List<View> views;
    private GuideViewPagerAdapter adapter;
    private ViewPager vp;
    /**
     * Only the last page's image gets this reference; it stays null until init has run.
     */
    private ImageView startBtn;
    /**
     * Main agreement dialog, created on first use by startDialog and reused afterwards.
     */
    private AlertDialog dialog;
    /**
     * guide_view1   // 引导图片
     * guide_view2
     * guide_view3
     * guide_view4
     */
    private static final int[] pics = {R.layout.guide_view1, R.layout.guide_view2, R.layout.guide_view3, R.layout.guide_view4};
    /**
     * Follow-up dialog shown after the main agreement is declined; created lazily like dialog.
     */
    private AlertDialog dialogSub;
    /** Set when either dialog's agree is tapped. */
    private boolean agreed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up welcome_viewPager inside it.
        setContentView(R.layout.welcome_guide);
        init();
    }


    /**
     * 加载引导页并弹出隐私协议对话框
     */
    private void init() {
        views = new ArrayList<View>();

        View view;

        // With four layouts, only i == 3 (the last page) gets the button; its "enter" tag is what
        // onClick matches.
        for (int i = 0; i < pics.length; i++) {
            view = LayoutInflater.from(this).inflate(pics[i], null);
            if (i == pics.length - 1) {
                startBtn = (ImageView) view.findViewById(R.id.imageView);
                startBtn.setTag("enter");
                startBtn.setOnClickListener(this);
            }
            views.add(view);
        }

        // 得到数据源的适配器
        vp = (ViewPager) findViewById(R.id.welcome_viewPager);
        // The adapter is built after the loop, so it receives all four pages at once.
        adapter = new GuideViewPagerAdapter(views);
        vp.setAdapter(adapter);
        // The dialog opens only after the pager is attached, so the first guide page shows dimmed
        // behind it.
        startDialog();
    }


    /**
     * 按键点击事件
     */
    @Override
    public void onClick(View v) {
        // Only startBtn registers this listener, and only it carries the "enter" tag.
        if (v.getTag().equals("enter")) {
            enterMainActivity();
        }
    }


    /**
     * 进入主Activity
     */
    private void enterMainActivity() {
        // Main is started first, then the flag is stored; setNotFirstOpen already calls finish, so
        // the finish below is a second call.
        Intent intent = new Intent(WelcomeGuideActivity.this, MainActivity.class);
        startActivity(intent);
        setNotFirstOpen();
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Once the agreement is accepted, a pause records the guide as seen and, through
        // setNotFirstOpen, finishes this activity. Before that, pressing Home or declining keeps
        // the guide and the agreement for the next launch.
        if (agreed) {
            setNotFirstOpen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 第一次启动赋值
     */
    private void setNotFirstOpen() {
        //根据键值对的形式存入
        SharedPreferences share = getSharedPreferences("sp", MODE_PRIVATE);
        // Uses the app-private "sp" file; apply() updates memory at once and writes to disk
        // asynchronously.
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("FirstOpen", false);
        edit.apply();
        // Every caller therefore ends this activity, including onPause after agreement.
        finish();
    }

    private void startDialog() {
        // Lazy creation keeps a single dialog instance even if this method runs again.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).create();
        }
        // show() comes before the window is configured; the content view and attributes are then
        // replaced on the visible dialog.
        dialog.show();
        // With cancelable off, back and outside taps do nothing, so only the two buttons can close
        // it; if the window is null, the dialog stays shown with no buttons.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams p = window.getAttributes();
            // Full width, with the content behind dimmed to half (0.5).
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = (float) 0.5;
            window.setAttributes(p);
            TextView tv_1 = window.findViewById(R.id.tv_1);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            // Agreeing closes the dialog, then records consent through agreeAction.
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    agreeAction();
                }
            });
            // Declining does not exit yet; it gives a second chance through the follow-up dialog.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    startSubDialog();
                }
            });
            String s = "本协议为您与本‘易行网APP’管理者之间所订立的契约，具有合同的法律效力，请您仔细阅读。\n" +
                    "一、 本协议内容、生效、变更" +
                    "\n\n\u2003\u2003本协议内容包括协议正文及所有本APP已经发布的或将来可能发布的各类规则。所有规则为本协议不可分割的组成部分，与协议正文具有同等法律效力。如您对协议有任何疑问，应向本APP咨询。" +
                    "您在同意所有协议条款并完成注册程序，才能成为本站的正式用户，您点击“我已阅读并同意本APP用户协议和法律协议”按钮后，本协议即生效，对双方产生约束力。" +
                    "\n\u2003\u2003只要您使用本APP平台服务，则本协议即对您产生约束，届时您不应以未阅读本协议的内容或者未获得本APP对您问询的解答等理由，主张本协议无效，或要求撤销本协议。您确认：本协议条款是处理双方权利义务的契约，始终有效，法律另有强制性规定或双方另有特别约定的，依其规定。 您承诺接受并遵守本协议的约定。如果您不同意本协议的约定，您应立即停止注册程序或停止使用本APP平台服务。本APP有权根据需要不定期地制订、修改本协议及/或各类规则，并在本APP平台公示，不再另行单独通知用户。变更后的协议和规则一经在网站公布，立即生效。如您不同意相关变更，应当立即停止使用本APP平台服务。您继续使用本APP平台服务的，即表明您接受修订后的协议和规则。" +
                    "\n\u2003\u2003根据国家法律法规变化及易行网APP运营需要，有权对本协议条款不时进行修改，修改后的协议一经发布即刻生效，并代替原来的协议。用户可在易行网APP随时查阅最新协议。用户若不同意更新后的协议，可以且应立即停止接受易行网APP依据本协议提供的服务；如用户继续使用本网站提供的服务，即视为同意更新后的协议。\n" +
                    "二、 注册" +
                    "\n\n\u2003\u2003注册资格用户须具有法定的相应权利能力和行为能力的自然人、法人或其他组织，能够独立承担法律责任。您完成注册程序或其他本APP平台同意的方式实际使用本平台服务时，即视为您确认自己具备主体资格，能够独立承担法律责任。若因您不具备主体资格，而导致的一切后果，由您及您的监护人自行承担。" +
                    "\n\u2003\u2003注册资料：2.1用户应自行诚信向本站提供注册资料，用户同意其提供的注册资料真实、准确、完整、合法有效，用户注册资料如有变动的，应及时更新其注册资料。如果用户提供的注册资料不合法、不真实、不准确、不详尽的，用户需承担因此引起的相应责任及后果，并且本APP保留终止用户使用本平台各项服务的权利。" +
                    "\n\u2003\u20032.2用户在本站进行浏览等活动时，涉及用户真实姓名/名称、通信地址、联系电话、电子邮箱等隐私信息的，本站将予以严格保密，除非得到用户的授权或法律另有规定，本站不会向外界披露用户隐私信息。" +
                    "\n\u2003\u2003账户：3.1您注册成功后，即成为本APP平台的会员，将持有本APP平台唯一编号的账户信息您可以根据本站规定改变您的密码。" +
                    "\n\u2003\u20033.2您设置的姓名为真实姓名，不得侵犯或涉嫌侵犯他人合法权益。否则，本APP有权终止向您提供服务，注销您的账户。账户注销后，相应的会员名将开放给任意用户注册登记使用。" +
                    "\n\u2003\u20033.3您应谨慎合理的保存、使用您的会员名和密码，应对通过您的会员名和密码实施的行为负责。除非有法律规定或司法裁定，且征得本APP的同意，否则，会员名和密码不得以任何方式转让、赠与或继承（与账户相关的财产权益除外）" +
                    "\n\u2003\u20033.4用户不得将在本站注册获得的账户借给他人使用，否则用户应承担由此产生的全部责任，并与实际使用人承担连带责任。" +
                    "\n\u2003\u20033.5如果发现任何非法使用等可能危及您的账户安全的情形时，您应当立即以有效方式通知本APP要求暂停相关服务，并向公安机关报案。您理解本APP对您的请求采取行动需要合理时间，本APP对在采取行动前已经产生的后果（包括但不限于您的任何损失）不承担任何责任。" +
                    "\n\u2003\u2003用户信息的合理使用：4.1您同意本APP平台拥有通过邮件、短信电话等形式，向在本站注册用户发送信息等告知信息的权利。" +
                    "\n\u2003\u20034.2您了解并同意，本APP有权应国家司法、行政等主管部门的要求，向其提供您在本APP平台填写的注册信息和交易记录等必要信息。如您涉嫌侵犯他人知识产权，则本APP亦有权在初步判断涉嫌侵权行为存在的情况下，向权利人提供您必要的身份信息。" +
                    "\n\u2003\u20034.3用户同意本APP有权使用用户的注册信息、用户名、密码等信息，登陆进入用户的注册账户，进行证据保全，包括但不限于公证、见证等" +
                    "\n\u2003\u2003免责条款：5.1 本平台仅提供信息对接，发生一切纠纷问题皆与本平台无关，请通过仲裁部门维护各自权益。" +
                    "\n为了实现分享和推送功能，我们使用了MobTech的ShareSDK产品，此产品的隐私策略条款，可以参考：http://www.mob.com/about/policy";
            tv_1.setText(s);
            // The movement method lets the long text scroll inside the TextView and makes any link
            // spans clickable.
            tv_1.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Same window setup as startDialog, but with the follow-up layout and no text to fill in.
     */
    private void startSubDialog() {
        if (dialogSub == null) {
            dialogSub = new AlertDialog.Builder(this).create();
        }
        dialogSub.show();
        dialogSub.setCancelable(false);
        Window window = dialogSub.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_initmate_sub);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = (float) 0.5;
            window.setAttributes(p);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            // Agreeing here follows the same path as in the main dialog.
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogSub.cancel();
                    agreeAction();
                }
            });
            // Declining finishes the activity without touching the stored flag, so the guide and
            // agreement appear again on the next launch.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogSub.cancel();
                    finish();
                }
            });
        }
    }

    /**
     * 同意Mob隐私协议
     */
    private void agreeAction() {
        // The flag is set before the SDK call, so the onPause path does not depend on the
        // submission result.
        agreed = true;
        // Reports that the user granted consent (true) to MobSDK; neither callback acts on the
        // outcome.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
