/*
 * Provides a base for fragment activities. Each instance is registered with AppManager while it is
 * alive, the status and navigation bars are set up through ImmersionBar, and every content layout
 * is wrapped in a shared frame. setContentView must run before initTitleBar or changePageState,
 * because it loads activity_base and looks up the title bar and state views that those methods
 * use. It also offers toast helpers, a HodingView loading indicator that is hidden after a 500 ms
 * delay, and string extras passed through Intents.
 */
package com.velvodor.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvodor.R;
import com.velvodor.library.Invoker;
import com.gyf.barlibrary.ImmersionBar;

import java.lang.ref.WeakReference;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity {

    private ImmersionBar immersionBar;
    /**
     * Public so subclasses can page their requests: the first page is 1, with 20 items per page.
     */
    public int mPageSize = 20;//默认分页数
    public int mCurrentPage = 1;
    /**
     * The same reference adds this activity in onCreate and removes it in onDestroy.
     */
    private WeakReference<Activity> weakReference = null;
    /**
     * Must be set through setReloadInterface before the reload button in the ERROR state is
     * pressed.
     */
    public ReloadInterface reloadInterface;

    //页面状态
    public enum PageState {
        /**
         * 正常状态，页面显示正常的效果
         */
        NORMAL,
        /**
         * 空白状态，页面什么内容都不显示
         */
        EMPTY,
        /**
         * http请求错误状态,显示重新刷新效果
         */
        ERROR;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per instance, so repeated onCreate calls register the same object.
        if (weakReference == null) {
            weakReference = new WeakReference(this);
        }
        //栈管理
        AppManager.getAppManager().addActivity(weakReference.get());
        initStatusbar();
    }

    protected abstract void initData();

    /**
     * Toast短显示
     */
    public void showToastShort(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast长显示
     */
    public void showToastLong(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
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
        // The hide is posted 500 ms later on a Handler for the calling thread's looper, so an
        // indicator shown just before stays visible for at least half a second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HodingView.build().hide();
            }
        }, 500);

    }

    public void initStatusbar() {
        immersionBar = ImmersionBar.with(this);
        // Uses a cp_black navigation bar with dark status bar icons and text.
        immersionBar.navigationBarColor(R.color.cp_black).statusBarDarkFont(true).init();
    }

    LinearLayout mRootBaseView;

    //初始化层级关系: the page goes below the title bar and the state layout of activity_base
    @Override
    public void setContentView(int layoutResID) {
        // The window's real content is always activity_base. All the title and state fields are
        // assigned only here, so using them before setContentView fails on null.
        super.setContentView(R.layout.activity_base);
        mRootBaseView = (LinearLayout) findViewById(R.id.ll_base_root);
        titleView = findViewById(R.id.title_view);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvMiddle = (TextView) findViewById(R.id.tv_middle);
        mStateLayout = findViewById(R.id.state_layout);
        ll_page_state_error = (LinearLayout) findViewById(R.id.ll_page_state_error);
        ll_page_state_empty = (LinearLayout) findViewById(R.id.ll_page_state_empty);
        btReload = (Button) findViewById(R.id.bt_reload);
        // Inflated without a parent, so the MATCH_PARENT params passed to addView decide its size.
        View view = getLayoutInflater().inflate(layoutResID, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // If activity_base has no ll_base_root, the requested page is inflated but never shown.
        if (mRootBaseView != null) {
            mRootBaseView.addView(view, params);
        }
    }

    ///////////////   替换公共titlebar   /////////////////////

    View titleView;//titleBar的布局View
    TextView tvLeft;//返回控件
    TextView tvMiddle;//标题控件


    //初始化标题栏
    public void initTitleBar(boolean titleBarIsShow, boolean tvLeftIsShow, String middleText) {
        //tvLeftIsShow是否展示返回按钮
        //titleBarIsShow整体隐藏
        //middleText 标题名称文字

        if (titleBarIsShow) {
            // With the back view hidden no click listener is set; when it is shown, a click
            // finishes the activity.
            if (!tvLeftIsShow) {
                tvLeft.setVisibility(View.GONE);
            } else {
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
            tvMiddle.setText(middleText);
        } else {
            // Hiding the whole bar skips the back view and title setup entirely.
            titleView.setVisibility(View.GONE);
        }
    }


    ///////////////////////公共异常布局//////////////////////////

    Button btReload;//重新加载按钮控件
    View mStateLayout;//异常布局状态
    LinearLayout ll_page_state_error, ll_page_state_empty;//异常布局，类型1，异常布局，类型2

    /**
     * 改变页面状态
     */

    public void changePageState(PageState pageState) {
        // Each case acts only on a change of the state layout's visibility: NORMAL hides it when
        // it is visible, while ERROR and EMPTY act only when it is GONE. A direct switch from
        // ERROR to EMPTY, or back, therefore does nothing unless NORMAL is set in between.
        switch (pageState) {
            case NORMAL:
                if (View.VISIBLE == mStateLayout.getVisibility()) {
                    mStateLayout.setVisibility(View.GONE);
                }
                break;

            case ERROR:
                if (View.GONE == mStateLayout.getVisibility()) {
                    mStateLayout.setVisibility(View.VISIBLE);
                    ll_page_state_error.setVisibility(View.VISIBLE);
                    // The button forwards to reloadInterface, which must be non-null by the time
                    // it is clicked.
                    btReload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reloadInterface.reloadClickListener();
                        }
                    });
                    ll_page_state_empty.setVisibility(View.GONE);
                }
                break;

            case EMPTY:
                if (View.GONE == mStateLayout.getVisibility()) {
                    mStateLayout.setVisibility(View.VISIBLE);
                    ll_page_state_error.setVisibility(View.GONE);
                    ll_page_state_empty.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //重新加载接口
    public interface ReloadInterface {
        void reloadClickListener();
    }

    public void setReloadInterface(ReloadInterface reloadInterface) {
        this.reloadInterface = reloadInterface;
    }

    //隐藏菊花
    public void hideProgressBarHandler(final Invoker.InvokeHandler invoker) {
        // Same 500 ms delay as hideProgressBar; the optional invoker runs after the indicator is
        // hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HodingView.build().hide();
                if (invoker != null) {
                    invoker.handler();
                }

            }
        }, 500);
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
        // putExtras merges this bundle into the Intent's existing extras, so several calls on one
        // Intent add keys and overwrite only a repeated key.
        in.putExtras(mBundle);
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
            // The value is trimmed: "  abc " returns "abc", while a missing key, a missing bundle
            // or "   " all return "".
            String value = mBundle.getString(keyValue, "").trim();
            if (!TextUtils.isEmpty(value) && value != null) {
                return value;
            }
        }
        return "";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //栈管理 销毁当前界面
        AppManager.getAppManager().removeActivity(weakReference.get());
        if (immersionBar != null)
            immersionBar.destroy();
    }


}
