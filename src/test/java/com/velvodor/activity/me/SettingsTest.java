/*
 * Robolectric tests for the settings screen and the account screen it opens, each signing in a
 * different phone number against the API server started before every test. They drive the real
 * activities through cache size and clearing, the push switch that follows the system notification
 * setting, logout behind a confirmation dialog, the about and account links, WeChat binding and
 * unbinding, and the choice of password screen by whether the account already has a password.
 * Server state is checked both on screen and by direct TestSupport.post calls that pass the token
 * signIn returns at index 1.
 */
package com.velvodor.activity.me;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.velvodor.R;
import com.velvodor.TestSupport;
import com.velvodor.activity.login.ChagePhoneActivity;
import com.velvodor.activity.login.ChangePwdActivity;
import com.velvodor.activity.login.SetPwdActivity;
import com.velvodor.activity.me.set.AboutActivity;
import com.velvodor.activity.me.set.AccountAndSetActivity;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.custom.SlideSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.velvodor.TestSupport.click;
import static com.velvodor.TestSupport.next;
import static com.velvodor.TestSupport.waitFor;
import static com.velvodor.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Application context from Robolectric, used for the cache directory, system services and the
     * shared preferences the app reads and writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.quiet();
    }

    /**
     * Reads a TextView's current text as a String; a ClassCastException here means the id points
     * at a view that is not a TextView.
     */
    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void clearsTheCache() throws Exception {
        TestSupport.signIn("13900000601", "secret1");
        // Writes 3 * 1024 = 3072 zero bytes into the cache directory before the screen is built,
        // so the size shown is known in advance.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            out.write(new byte[3 * 1024]);
        }
        SetActivity page = Robolectric.buildActivity(SetActivity.class).setup().get();
        // 3072 bytes is exactly 3 KB, which the screen shows with two decimals as "3.00K".
        assertEquals("3.00K", text(page, R.id.tv_data_size));
        click(page.findViewById(R.id.linear_clean_data));
        assertEquals("清理完毕", TestSupport.toast());
        // After clearing, the empty cache is expected to show "0M" rather than "0.00K", so the
        // zero case uses its own format.
        assertEquals("0M", text(page, R.id.tv_data_size));
    }

    @Test
    public void pushSwitchFollowsTheNotificationsAndOpensTheirSettings() throws Exception {
        TestSupport.signIn("13900000602", "secret1");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications start disabled so that the switch opens closed and the test can watch it
        // follow the system setting.
        shadowOf(notifications).setNotificationsEnabled(false);
        org.robolectric.android.controller.ActivityController<SetActivity> controller =
                Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity page = controller.get();
        SlideSwitch push = (SlideSwitch) page.findViewById(R.id.slide_switch);
        assertFalse(push.isOpen());
        click(push);
        // Clicking the switch is expected to open the system notification settings for this app
        // rather than flip the switch itself.
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        shadowOf(notifications).setNotificationsEnabled(true);
        // Pausing and resuming stands in for coming back from the system settings; the switch must
        // re-read the setting on resume to turn open.
        controller.pause().resume();
        assertTrue(push.isOpen());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        String[] session = TestSupport.signIn("13900000603", "secret1");
        SetActivity page = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(page.findViewById(R.id.btn_exit_login));
        // The logout click shows a dialog, found by its message_two view, and nothing happens
        // until button1 is clicked.
        android.app.Dialog ask = TestSupport.dialogWith(R.id.message_two);
        assertEquals("您确定要退出吗?", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        click(ask.findViewById(R.id.button1));
        waitToast("退出成功");
        assertTrue(page.isFinishing());
        // Logout must reset isLogin to false and empty the stored token; the defaults passed (true
        // and "") make a missing key fail the first check.
        assertFalse((Boolean) SharedPrefUtility.getParam(app, "isLogin", true));
        assertEquals("", SharedPrefUtility.getParam(app, "token", ""));
        // The old token is sent to the server again, and a "success":false answer shows the
        // session was ended on the server as well as on the device.
        assertTrue(TestSupport.post("/api/ClientData/GetClientInfo", session[1]).contains("\"success\":false"));
    }

    @Test
    public void aboutShowsTheNameAndVersion() throws Exception {
        TestSupport.signIn("13900000604", "secret1");
        SetActivity page = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(page.findViewById(R.id.linear_about));
        // The about screen is expected to show the name and version as "Velvodor 1.0".
        assertEquals("Velvodor 1.0", text(next(AboutActivity.class), R.id.tv_version));
        click(page.findViewById(R.id.linear_account_set));
        next(AccountAndSetActivity.class);
    }

    /**
     * Builds the account screen and waits until both the phone and WeChat rows have text, since
     * they are filled only after the account data arrives.
     */
    private AccountAndSetActivity account() {
        final AccountAndSetActivity page = Robolectric.buildActivity(AccountAndSetActivity.class).setup().get();
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return text(page, R.id.tv_phone).length() > 0 && text(page, R.id.tv_wx).length() > 0;
            }
        });
        return page;
    }

    @Test
    public void bindsAndUnbindsWeChat() throws Exception {
        TestSupport.signIn("13900000605", "secret1");
        final AccountAndSetActivity page = account();
        assertEquals("13900000605", text(page, R.id.tv_phone));
        // A bound account shows the WeChat user's name in brackets after the label, so the bare
        // label means nothing is bound yet.
        assertEquals("微信", text(page, R.id.tv_wx));
        SlideSwitch wx = (SlideSwitch) page.findViewById(R.id.slideSwitchwx);
        assertFalse(wx.isOpen());
        click(wx);
        // Turning the switch on first asks, in a dialog with a tv_open button, whether WeChat may
        // be opened; binding happens only after that button is clicked.
        android.app.Dialog open = TestSupport.dialogWith(R.id.tv_open);
        assertEquals("“易行网”想要打开“微信”", ((TextView) open.findViewById(R.id.tv_content)).getText().toString());
        click(open.findViewById(R.id.tv_open));
        waitToast("已绑定成功微信");
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                // Waits for the label to gain the bound user's name, because the toast can show
                // before the row is refreshed.
                return text(page, R.id.tv_wx).startsWith("微信(Wechat用户");
            }
        });
        assertTrue(wx.isOpen());

        click(wx);
        // Turning the switch off asks for confirmation in a second dialog, found by its tv_jiechu
        // button.
        android.app.Dialog unbind = TestSupport.dialogWith(R.id.tv_jiechu);
        assertEquals("您确定要解除微信的绑定吗？", ((TextView) unbind.findViewById(R.id.tv_content)).getText().toString());
        click(unbind.findViewById(R.id.tv_jiechu));
        waitToast("解除绑定成功");
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return text(page, R.id.tv_wx).equals("微信");
            }
        });
        assertFalse(wx.isOpen());
    }

    @Test
    public void opensChangePhoneAndThePasswordScreenItNeeds() throws Exception {
        TestSupport.signIn("13900000606", "secret1");
        AccountAndSetActivity page = account();
        // An account registered with a password leaves the password hint row empty.
        assertEquals("", text(page, R.id.tv_accountpwd));
        click(page.findViewById(R.id.linear_phone));
        assertEquals("13900000606", next(ChagePhoneActivity.class).getIntent().getStringExtra("phone"));
        click(page.findViewById(R.id.linear_accountpwd));
        // The change-password screen receives the MD5 of the sign-in password "secret1", not the
        // plain text.
        assertEquals(com.github.lazylibrary.util.MD5.MD532("secret1"), next(ChangePwdActivity.class).getIntent().getStringExtra("pwd"));

        // an account made through WeChat has no password yet
        TestSupport.post("/api/ClientLogin/SendValidCode", null, "PhoneNumber", "13900000607", "ValidCodeType", "ThirdLoginBindPhoneNum");
        // Reads the validation code the server stored under "type:phone" for the code just
        // requested, so the WeChat registration can pass it without any SMS.
        String answer = TestSupport.post("/api/ClientLogin/Register", null, "PhoneNumber", "13900000607",
                "ValidCode", TestSupport.server.codes.get("ThirdLoginBindPhoneNum:13900000607"), "RegisterType", "Wechat",
                "ThirdOpenId", "wx-607", "UserName", "小七", "HeadUrl", "");
        // Storing the new account's token and user id switches the app to that account without
        // going through the login screen.
        SharedPrefUtility.setParam(app, "token", com.velvodor.library.JSONHelper.getToken(answer));
        SharedPrefUtility.setParam(app, "userid", com.velvodor.library.JSONHelper.getUserId(answer));
        AccountAndSetActivity other = account();
        // With no password set, the row asks the user to set one, and its click leads to
        // SetPwdActivity instead of ChangePwdActivity.
        assertEquals("为了保障账号安全，请设置密码", text(other, R.id.tv_accountpwd));
        assertEquals("微信(小七)", text(other, R.id.tv_wx));
        click(other.findViewById(R.id.linear_accountpwd));
        next(SetPwdActivity.class);
    }
}
