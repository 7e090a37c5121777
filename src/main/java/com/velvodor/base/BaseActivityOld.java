/*
 * Serves as an older AppCompat base activity. On creation it registers with AppManager, runs
 * xUtils view injection, sets dark status bar text, checks login for classes marked with
 * ValidateLoginer, and subscribes to EventBus; onDestroy undoes these and dismisses any dialog. A
 * "login" MessageEvent shows a dialog that cannot be cancelled and sends the user to
 * LoginActivity. Helpers pack and read Intent extras (strings, ints, booleans and Serializable
 * beans), show or delay-hide a HodingView loading indicator, and hide the soft keyboard when a
 * touch starts outside the focused EditText.
 */
package com.velvodor.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.velvodor.activity.login.LoginActivity;
import com.velvodor.annotation.ValidateLoginer;
import com.velvodor.bean.ImplActivityParameter;
import com.velvodor.bean.Loginer;
import com.velvodor.library.Invoker;
import com.velvodor.library.JSONHelper;
import com.velvodor.utils.eventbus.MessageEvent;
import com.github.lazylibrary.util.PhoneUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public class BaseActivityOld extends AppCompatActivity implements ImplActivityParameter {

    private ImmersionBar immersionBar;
    public int mPageSize = 20;//默认分页数
    public int mCurrentPage = 1;
    public int mTotalCount = 0;
    /**
     * Built on the first "login" event and shown again on later ones instead of being rebuilt.
     */
    private AlertDialog alertDialog;
    private WeakReference<Activity> weakReference = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (weakReference == null) {
            weakReference = new WeakReference(this);
        }
        //栈管理
        AppManager.getAppManager().addActivity(weakReference.get());
        // The order is injection, status bar, then the login check, which may call finish, and
        // finally EventBus registration.
        x.view().inject(this);
        initStatusbar();
        validateLoginer();
        //eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * 设置传递的参数值
     *
     * @param in
     * @param Key
     * @param keyValue
     */
    public void setExValue(Intent in, String Key, String keyValue) {
        Bundle mBundle = new Bundle();
        // A null value is stored as an empty string.
        mBundle.putString(Key, keyValue == null ? "" : keyValue);
        in.putExtras(mBundle);
    }

    public void setExValue(Intent in, String keyValue) {
        Bundle mBundle = new Bundle();
        // Stored under the fixed key "Caption"; null or empty input is stored as "".
        String Key = "Caption";
        mBundle.putString(Key, TextUtils.isEmpty(keyValue) ? "" : keyValue);
        in.putExtras(mBundle);
    }

    public void setExValue(Intent in, String Key, int keyValue) {
        Bundle mBundle = new Bundle();
        // Each setter builds its own Bundle, but putExtras merges it into the Intent, so calls can
        // be chained on one Intent.
        mBundle.putInt(Key, keyValue);
        in.putExtras(mBundle);
    }

    public void setExBoolean(Intent in, String Key, boolean keyValue) {
        Bundle mBundle = new Bundle();
        mBundle.putBoolean(Key, keyValue);
        in.putExtras(mBundle);
    }

    public boolean getExBoolean(String Key, boolean defaultV) {
        Bundle Extras = getIntent().getExtras();
        // Returns defaultV both when there are no extras and when the key is absent.
        if (null != Extras && Extras.containsKey(Key)) {
            return Extras.getBoolean(Key, defaultV);
        }
        return defaultV;
    }

    /**
     * 获取传递的参数值
     *
     * @param keyValue
     * @return
     */
    public String getExValue(String keyValue) {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null && mBundle.containsKey(keyValue)) {
            // Trimmed result: a whitespace-only or missing value comes back as "".
            String value = mBundle.getString(keyValue, "").trim();
            if (!TextUtils.isEmpty(value) && value != null) {
                return value;
            }
        }
        return "";
    }

    /**
     * 获取传递的参数值 在Adapter中使用
     *
     * @param keyValue
     * @return
     */
    public String getExValue(Intent in, String keyValue) {
        // Same rules as getExValue(String), but it reads a given Intent instead of this activity's
        // own.
        Bundle mBundle = in.getExtras();
        if (mBundle != null && mBundle.containsKey(keyValue)) {
            String value = mBundle.getString(keyValue, "").trim();
            if (!TextUtils.isEmpty(value) && value != null) {
                return value;
            }
        }
        return "";
    }

    public Integer getExValueInt(String keyValue) {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null && mBundle.containsKey(keyValue)) {
            // A missing key returns 0, so a stored 0 and an absent key look the same to callers.
            return mBundle.getInt(keyValue);
        }
        return 0;
    }

    public Integer getExValueInt(Intent in, String keyValue) {
        Bundle mBundle = in.getExtras();
        if (mBundle != null && mBundle.containsKey(keyValue)) {
            return mBundle.getInt(keyValue);
        }
        return 0;
    }

    /**
     * 设置传递的参数值
     *
     * @param in
     * @param javaBean
     */
    public void setBean(Intent in, Serializable javaBean) {
        Bundle mBundle = new Bundle();
        // Stored under the fixed key "Bean", which getBean("Bean") reads back.
        String Key = "Bean";
        mBundle.putSerializable(Key, javaBean);
        in.putExtras(mBundle);
    }

    public void setBean(Intent in, String Key, Serializable javaBean) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(Key, javaBean);
        in.putExtras(mBundle);
    }

    /**
     * 获取传递的参数值
     *
     * @param keyValue
     * @return
     */
    public Serializable getBean(String keyValue) {
        Serializable jsonBean = null;
        // Any exception while reading is swallowed, so null means either a missing key or a failed
        // read.
        try {
            jsonBean = getIntent().getSerializableExtra(keyValue);
        } catch (Exception e) {

        }
        return jsonBean;
    }


    /**
     * 转菊花
     */
    public void showProgressBar() {
        HodingView.build().setContext(this).show();
    }

    /**
     * 隐藏菊花
     */
    public void hideProgressBar() {
        // The hide is posted 500 ms later on a Handler for the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HodingView.build().hide();
            }
        }, 500);

    }


    public void hideProgressBarHandler(final Invoker.InvokeHandler invoker) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The indicator is hidden before the optional invoker runs.
                HodingView.build().hide();
                if (invoker != null) {
                    invoker.handler();
                }

            }
        }, 500);
    }


    /**
     * Toast显示
     */

    public void showToastLong(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 沉浸式
     */
    public void initStatusbar() {
        immersionBar = ImmersionBar.with(this);
        // Unlike BaseActivity, the navigation bar colour is left unchanged.
        immersionBar.statusBarDarkFont(true).init();
    }


    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit is set or cleared; all other window flags are kept
        // before the attributes are reapplied.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }



    /**
     * 验证登录状态
     */
    private ValidateLoginer findValidateLoginer() {
        // The annotation is looked for on the class itself and then on its direct superclass only.
        // If A is annotated, B extends A and C extends B, an instance of C is not checked.
        ValidateLoginer loginer = getClass().getAnnotation(ValidateLoginer.class);
        if (loginer == null) {
            loginer = getClass().getSuperclass().getAnnotation(ValidateLoginer.class);
        }
        return loginer;
    }

    /**
     * 自动验证登陆者
     */
    private void validateLoginer() {
        ValidateLoginer loginer = findValidateLoginer();
        if (loginer != null) {
            // finish runs first, so this activity closes even when auto-login later succeeds; the
            // outcome only decides whether LoginActivity opens.
            if (Loginer.getCurrentUser() == null) {
                finish();
                //如果未登录，则自动验证
                JSONHelper.autoValidateLocalLoginer(new Invoker.LoginInvoker() {
                    @Override
                    public void onLocalValidated(boolean isLogined, String account, String password) {
                        // A true isLogined triggers a network login with the account, password and
                        // device id. A failed network login, or a false isLogined, opens
                        // LoginActivity, while a successful network login opens nothing.
                        if (isLogined) {
                            //存在帐户，并已成果地获取到密码
                            Loginer.LoginModel m = new Loginer.LoginModel();
                            m.setMobile(account);
                            m.setPassword(password);
                            m.setDeviceId(PhoneUtil.getCustomIMEI());
                            JSONHelper.autoValidateNetworkLoginer(m, new Invoker.LoginInvoker() {
                                @Override
                                public void onNetWorkValidated(boolean sucessed, String message, String loginMsg) {
                                    if (!sucessed) {

                                        Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else {

                            //否则调到登陆页
                            Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            } else {
                //如果登陆信息存在，则不更新
                //若用户在其他设备上登陆则会被强制退出，使用onEvent()方法
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent msg) {
        // Only events whose message is "login" are handled; all other events are ignored.
        if (!msg.getMessage().equals("login")) {
            return;
        }
        if (alertDialog != null) {
            alertDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled, so only its button closes it.
            builder.setCancelable(false);
            alertDialog = builder.setTitle("提示").setMessage("您的账号已在其他设备登录，请您重新登录")
                    .setPositiveButton("重新登录 ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                            startActivity(intent);
                            // The login screen starts before this activity finishes.
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * 隐藏系统键盘
     */

    public void hideInputKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that holds the given view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示系统键盘
     */

    public void showInputKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);
    }


    /**
     * 所有界面点击软键盘外其他地方隐藏软键盘
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN the keyboard is hidden when an EditText has focus and the touch falls
        // outside it; the event then takes the normal dispatch path either way.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        // Other actions go to the window's views first and reach onTouchEvent only if none of them
        // consumes the event.
        return onTouchEvent(event);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // The EditText's window position is compared with the touch coordinates using strict
            // comparisons. For a field at left 100 with width 200, x = 150 is inside, while x =
            // 100 or 300 counts as outside and hides the keyboard.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // When nothing is focused, or the focus is not an EditText, the keyboard is never hidden
        // by a touch.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //栈管理 销毁当前界面
        AppManager.getAppManager().removeActivity(weakReference.get());
        if (immersionBar != null)
            immersionBar.destroy();
        // A dialog still on screen is dismissed so it does not stay attached to the destroyed
        // activity.
        if (alertDialog != null)
            alertDialog.dismiss();
        // Matches the registration made in onCreate.
        EventBus.getDefault().unregister(this);

    }


}
