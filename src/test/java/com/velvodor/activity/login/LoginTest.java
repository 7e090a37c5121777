/*
 * Drives the login-related screens under Robolectric against a fresh test API server:
 * registration, code and password login, WeChat login with phone binding, the forgotten, changed
 * and first-set passwords, and the phone change. The server keeps each verification code in
 * server.codes under a key of the form "Type:phone", and waitCode waits for that key before a test
 * types the code back. Success is checked through the toast, the screen finishing, the login
 * values assertLoggedIn reads from SharedPrefUtility, and direct LoginIn calls to the server.
 * noThreadFails wraps steps that leave countdowns running and fails if any thread ended on an
 * uncaught exception.
 */
package com.velvodor.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvodor.R;
import com.velvodor.TestSupport;
import com.velvodor.activity.login.fragment.AccountLoginFragment;
import com.velvodor.activity.login.fragment.PhoneLoginFragment;
import com.velvodor.custom.SharedPrefUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

import static com.velvodor.TestSupport.click;
import static com.velvodor.TestSupport.finishes;
import static com.velvodor.TestSupport.next;
import static com.velvodor.TestSupport.waitFor;
import static com.velvodor.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ApiServer server;
    /**
     * The application context, used to read and write login values through SharedPrefUtility.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.quiet();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Waits for the code the screen asked for, and for the screen to hear that it was sent. */
    private void waitCode(final String key) {
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                // The key joins the code type and the phone, for example "Login:13900000003".
                return server.codes.containsKey(key);
            }
        });
        TestSupport.settle(300);
    }

    private void assertLoggedIn() {
        // Logged in means the flag is true and the token and user id are both non-empty.
        assertTrue((Boolean) SharedPrefUtility.getParam(app, "isLogin", false));
        assertFalse(((String) SharedPrefUtility.getParam(app, "token", "")).isEmpty());
        assertFalse(((String) SharedPrefUtility.getParam(app, "userid", "")).isEmpty());
    }

    private View fragment(LoginActivity login, Class<? extends Fragment> cls) {
        // Scans the login screen's fragments for the first of the given class and returns its root
        // view.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        // If no fragment matches, the test fails with the class's simple name as the message.
        throw new AssertionError(cls.getSimpleName());
    }

    @Test
    public void registerWithPhoneCodeAndPassword() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // With no phone typed, asking for a code only shows a toast.
        click(regist.findViewById(R.id.get_code));
        waitToast("手机号不能为空");
        type(regist.getWindow().getDecorView(), R.id.login_phone, "13900000001");
        click(regist.findViewById(R.id.get_code));
        waitCode("Register:13900000001");
        type(regist.getWindow().getDecorView(), R.id.login_code, server.codes.get("Register:13900000001"));
        type(regist.getWindow().getDecorView(), R.id.login_password, "secret1");
        click(regist.findViewById(R.id.register));
        // Registering without ticking the terms box is refused; gx_iv ticks it.
        waitToast("请勾选\"同意《用户使用条款及服务协议》\"");
        click(regist.findViewById(R.id.gx_iv));
        click(regist.findViewById(R.id.register));
        // The screen finishes before the toast and the saved login values are checked.
        finishes(regist);
        assertEquals("注册成功", TestSupport.toast());
        assertLoggedIn();
    }

    @Test
    public void registeringAPhoneAgainOffersLogin() throws Exception {
        // Registers the phone first, so asking for a registration code finds it already taken.
        TestSupport.signIn("13900000002", "secret1");
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist.getWindow().getDecorView(), R.id.login_phone, "13900000002");
        click(regist.findViewById(R.id.get_code));
        Dialog dialog = TestSupport.dialogWith(R.id.message_two);
        assertEquals("您的手机号已注册", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // The dialog's first button leads to login and ends the registration screen.
        click(dialog.findViewById(R.id.button1));
        next(LoginActivity.class);
        assertTrue(regist.isFinishing());
    }

    @Test
    public void codeLogin() throws Exception {
        TestSupport.signIn("13900000003", "secret1");
        // Clears the logged-in flag so the login screen starts logged out while the account exists
        // on the server.
        SharedPrefUtility.setParam(app, "isLogin", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final View phone = fragment(login, PhoneLoginFragment.class);
        type(phone, R.id.login_phone, "13900000003");
        // The clear button shows once the phone field has text.
        assertEquals(View.VISIBLE, phone.findViewById(R.id.close).getVisibility());
        click(phone.findViewById(R.id.get_code));
        waitCode("Login:13900000003");
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                // Waits for the countdown text on the code button.
                return ((TextView) phone.findViewById(R.id.get_code)).getText().toString().endsWith("s后重新获取");
            }
        });
        // Types a code that cannot match: "111111" if the server's code happens to be "000000",
        // else "000000".
        type(phone, R.id.login_code, "000000".equals(server.codes.get("Login:13900000003")) ? "111111" : "000000");
        // Ticks the terms box so the login is refused for the code alone.
        click(phone.findViewById(R.id.gx_iv));
        click(phone.findViewById(R.id.login));
        waitToast("验证码错误");
        type(phone, R.id.login_code, server.codes.get("Login:13900000003"));
        click(phone.findViewById(R.id.login));
        finishes(login);
        assertEquals("登录成功", TestSupport.toast());
        assertLoggedIn();
    }

    @Test
    public void passwordLoginAndAnUnregisteredPhone() throws Exception {
        TestSupport.signIn("13900000004", "secret1");
        SharedPrefUtility.setParam(app, "isLogin", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View account = fragment(login, AccountLoginFragment.class);
        // Ticks the terms box first, so the refusals below come from the account and the password.
        click(account.findViewById(R.id.gx_iv));
        // An unregistered number opens a register prompt; button2 closes it and leaves the screen
        // in place.
        type(account, R.id.login_name, "13900000099");
        type(account, R.id.login_password, "secret1");
        click(account.findViewById(R.id.login));
        Dialog dialog = TestSupport.dialogWith(R.id.message_two);
        assertEquals("请先进行注册", ((TextView) dialog.findViewById(R.id.message_two)).getText().toString());
        click(dialog.findViewById(R.id.button2));

        type(account, R.id.login_name, "13900000004");
        // A known number with the wrong password gets its own toast.
        type(account, R.id.login_password, "wrong12");
        click(account.findViewById(R.id.login));
        waitToast("密码错误");
        type(account, R.id.login_password, "secret1");
        click(account.findViewById(R.id.login));
        finishes(login);
        assertLoggedIn();
    }

    @Test
    public void weChatLoginBindsAPhoneThenLogsInBound() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_weixin));
        Dialog ask = TestSupport.dialogWith(R.id.button1);
        assertEquals("“示例应用”想要打开微信", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        click(ask.findViewById(R.id.button1));
        // Accepting the prompt opens the binding screen with "Wechat" as the register type and
        // ends the login screen.
        BindingPhoneActivity binding = next(BindingPhoneActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("Wechat", binding.getIntent().getStringExtra("thirdRegisterType"));
        assertTrue(binding.getIntent().getStringExtra("userName").startsWith("Wechat用户"));

        View root = binding.getWindow().getDecorView();
        type(root, R.id.login_phone, "13900000005");
        click(binding.findViewById(R.id.get_code));
        // Binding uses its own code type in the key.
        waitCode("ThirdLoginBindPhoneNum:13900000005");
        type(root, R.id.login_code, server.codes.get("ThirdLoginBindPhoneNum:13900000005"));
        click(binding.findViewById(R.id.gx_imageView));
        click(binding.findViewById(R.id.tv_finish));
        finishes(binding);
        assertLoggedIn();

        // A second WeChat login after binding goes straight to logged in, with no binding screen.
        SharedPrefUtility.setParam(app, "isLogin", false);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again.findViewById(R.id.login_weixin));
        click(TestSupport.dialogWith(R.id.button1).findViewById(R.id.button1));
        finishes(again);
        assertEquals("登录成功", TestSupport.toast());
        assertLoggedIn();
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        TestSupport.signIn("13900000006", "secret1");
        ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        View root = forget.getWindow().getDecorView();
        type(root, R.id.login_phone, "13900000006");
        // Going on without a code is refused with a toast.
        click(forget.findViewById(R.id.next));
        waitToast("请获取验证码");
        click(forget.findViewById(R.id.get_code));
        waitCode("Forget:13900000006");
        type(root, R.id.login_code, server.codes.get("Forget:13900000006"));
        click(forget.findViewById(R.id.next));
        SetNewPasswordActivity set = next(SetNewPasswordActivity.class);
        // a code the server refuses leaves the screen usable
        SetNewPasswordActivity wrong = Robolectric.buildActivity(SetNewPasswordActivity.class,
                new android.content.Intent(set.getIntent()).putExtra("code", "000000")).setup().get();
        type(wrong.getWindow().getDecorView(), R.id.new_password, "newpass1");
        // Runs half a second of main-thread work before the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        click(wrong.findViewById(R.id.next));
        waitToast("验证码错误");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // After the refusal no dialog is still showing, so the screen stays usable.
        for (Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }

        // Five characters are refused; the 8-character password that follows is accepted.
        type(set.getWindow().getDecorView(), R.id.new_password, "12345");
        click(set.findViewById(R.id.next));
        waitToast("请输入6-16位字符的密码");
        type(set.getWindow().getDecorView(), R.id.new_password, "newpass1");
        click(set.findViewById(R.id.next));
        finishes(set);
        assertEquals("修改成功！", TestSupport.toast());
        // Checks on the server that the new password now logs in.
        assertTrue(TestSupport.post("/api/ClientLogin/LoginIn", null, "PhoneNumber", "13900000006",
                "Password", "newpass1", "LoginType", "Phone").contains("\"success\":true"));
    }

    @Test
    public void changePasswordLogsOutToTheLoginScreen() throws Exception {
        TestSupport.signIn("13900000007", "secret1");
        android.content.Intent intent = new android.content.Intent(app, ChangePwdActivity.class)
                .putExtra("pwd", com.github.lazylibrary.util.MD5.MD532("secret1"));
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
        TestSupport.settle(500);
        View root = change.getWindow().getDecorView();
        type(root, R.id.et_oldPwd, "secret1");
        type(root, R.id.et_newPwd, "secret2");
        // The confirmation differs from the new password, so saving is refused.
        type(root, R.id.et_surePwd, "secret3");
        click(change.findViewById(R.id.tv_sure));
        waitToast("两次密码输入不一致，请重新输入");
        type(root, R.id.et_surePwd, "secret2");
        click(change.findViewById(R.id.tv_sure));
        next(LoginActivity.class);
        assertTrue(change.isFinishing());
        assertEquals("修改成功，请重新登录", TestSupport.toast());
        assertFalse((Boolean) SharedPrefUtility.getParam(app, "isLogin", true));
        // After the change the app is logged out with tokenoverdue set, and the server accepts the
        // new password.
        assertTrue((Boolean) SharedPrefUtility.getParam(app, "tokenoverdue", false));
        assertTrue(TestSupport.post("/api/ClientLogin/LoginIn", null, "PhoneNumber", "13900000007",
                "Password", "secret2", "LoginType", "Phone").contains("\"success\":true"));
    }

    @Test
    public void setAPasswordForAThirdPartyAccount() throws Exception {
        // Builds a QQ account through the API alone: a bind code, then Register with that code.
        TestSupport.post("/api/ClientLogin/SendValidCode", null, "PhoneNumber", "13900000008", "ValidCodeType", "ThirdLoginBindPhoneNum");
        String answer = TestSupport.post("/api/ClientLogin/Register", null, "PhoneNumber", "13900000008",
                "ValidCode", server.codes.get("ThirdLoginBindPhoneNum:13900000008"), "RegisterType", "QQ",
                "ThirdOpenId", "qq-8", "UserName", "小八", "HeadUrl", "");
        // Stores the token and user id directly, as a login would, so SetPwdActivity can load the
        // account.
        SharedPrefUtility.setParam(app, "token", com.velvodor.library.JSONHelper.getToken(answer));
        SharedPrefUtility.setParam(app, "userid", com.velvodor.library.JSONHelper.getUserId(answer));
        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        // the screen needs the account it loads before a password can be set
        TestSupport.settle(500);
        // Saving with an empty password is refused first.
        click(set.findViewById(R.id.tv_sure));
        waitToast("密码不能为空");
        type(set.getWindow().getDecorView(), R.id.et_pwd, "mypass8");
        click(set.findViewById(R.id.tv_sure));
        next(LoginActivity.class);
        assertTrue(TestSupport.post("/api/ClientLogin/LoginIn", null, "PhoneNumber", "13900000008",
                "Password", "mypass8", "LoginType", "Phone").contains("\"success\":true"));
    }

    @Test
    public void changePhoneWithAModifyPhoneCode() throws Exception {
        String[] session = TestSupport.signIn("13900000009", "secret1");
        android.content.Intent intent = new android.content.Intent(app, ChagePhoneActivity.class).putExtra("phone", "13900000009");
        ChagePhoneActivity change = Robolectric.buildActivity(ChagePhoneActivity.class, intent).setup().get();
        // The current phone shows masked, keeping its first three and last four digits.
        assertEquals("139****0009，", ((TextView) change.findViewById(R.id.tv_haveRerphone)).getText().toString());
        View root = change.getWindow().getDecorView();
        type(root, R.id.et_phone, "13900000010");
        click(change.findViewById(R.id.get_code));
        // A phone change uses the ModifyPhone code type, requested for the new number.
        waitCode("ModifyPhone:13900000010");
        type(root, R.id.et_code, server.codes.get("ModifyPhone:13900000010"));
        click(change.findViewById(R.id.tv_sure));
        finishes(change);
        // Reads the account back from the server to check that the phone was changed.
        assertTrue(TestSupport.post("/api/ClientData/GetClientInfo", session[1]).contains("\"Phone\":\"13900000010\""));
    }

    /** Fails if a thread ends by an exception that nothing caught, as a timer hitting a closed screen does. */
    private static void noThreadFails(Runnable steps) throws Exception {
        // Saves the current default handler so it can be put back whatever the steps do.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] uncaught = new Throwable[1];
        // Records the last exception that reaches the default handler from any thread.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                uncaught[0] = e;
            }
        });
        try {
            steps.run();
            // Stops TestSupport activity and gives a running countdown 1.5 seconds to fire after
            // its screen is gone.
            TestSupport.quiet();
            TestSupport.settle(1500);
        } finally {
            // Restores the old handler even when the steps throw.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Runs only if the steps returned normally, and fails if any thread died meanwhile.
        assertNull(uncaught[0]);
    }

    @Test
    public void aCodeAskedForTwiceCountsDownOnceAndStopsWithTheScreen() throws Exception {
        Thread.sleep(600);
        final org.robolectric.android.controller.ActivityController<RegistActivity> controller = Robolectric.buildActivity(RegistActivity.class).setup();
        final RegistActivity regist = controller.get();
        type(regist.getWindow().getDecorView(), R.id.login_phone, "13900000011");
        // Reads the screen's private timer field by reflection to see when the countdown has
        // started.
        final java.lang.reflect.Field timer = RegistActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        noThreadFails(new Runnable() {
            @Override
            public void run() {
                try {
                    // both sent before an answer changes the button; the second answer comes later
                    regist.findViewById(R.id.get_code).performClick();
                    TestSupport.enableClicks();
                    regist.findViewById(R.id.get_code).performClick();
                    TestSupport.requestsDone();
                    // Runs main-thread tasks one at a time until the countdown field has a value.
                    while (timer.get(regist) == null) {
                        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
                    }
                    Thread.sleep(600);
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    // Destroys the screen while the countdown is still running.
                    controller.pause().stop().destroy();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });

        final org.robolectric.android.controller.ActivityController<RegistActivity> left = Robolectric.buildActivity(RegistActivity.class).setup();
        type(left.get().getWindow().getDecorView(), R.id.login_phone, "13900000012");
        noThreadFails(new Runnable() {
            @Override
            public void run() {
                // the screen is closed while its code is on the way
                left.get().findViewById(R.id.get_code).performClick();
                // The screen is destroyed before its code request answers.
                left.pause().stop().destroy();
            }
        });
        // The server still issued the code for the closed screen.
        assertTrue(server.codes.containsKey("Register:13900000012"));
    }

    @Test
    public void withoutTheAccountThePasswordScreensRefuseToSave() throws Exception {
        TestSupport.signIn("13900000013", "secret1");
        // With the server unreachable, the password screens cannot load the account.
        TestSupport.serverUnreachable();
        // No old-password extra is passed, so the screen has to load the account itself.
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        waitToast("服务器连接异常，请稍后再试！");
        View root = change.getWindow().getDecorView();
        type(root, R.id.et_oldPwd, "secret1");
        type(root, R.id.et_newPwd, "secret2");
        type(root, R.id.et_surePwd, "secret2");
        click(change.findViewById(R.id.tv_sure));
        // Saving without a loaded account is refused with its own toast.
        waitToast("账号信息未加载，请稍后再试");

        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        // Called right after SetPwdActivity's setup, before its save is tried.
        TestSupport.quiet();
        type(set.getWindow().getDecorView(), R.id.et_pwd, "mypass13");
        click(set.findViewById(R.id.tv_sure));
        waitToast("账号信息未加载，请稍后再试");
    }
}
