package com.velvodor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velvodor.base.HodingView;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.HttpInvoke;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the tests: the API server in-process, waiting on the main looper, and following
 * the activities that a screen starts.
 */
public class TestSupport {
    /**
     * This is shared by every test in the JVM and is started only once.
     */
    public static ApiServer server;

    public interface Condition {
        boolean met();
    }

    /** Starts the API server once and points the app's addresses at it; clears shared state. */
    public static ApiServer startServer() throws Exception {
        // Port 0 lets the server take a free port; base() then carries it.
        if (server == null) {
            server = new ApiServer();
            server.start(0);
        }
        serverReachable();
        // With the default instance null, EventBus.getDefault builds a fresh bus, so subscribers
        // from earlier tests' activities are dropped.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        HodingView.build().hide();
        // a click whose handler threw in an earlier test leaves ButterKnife's clicks switched off
        enableClicks();
        return server;
    }

    /** Switches ButterKnife's clicks back on, as the next frame after a click does. */
    public static void enableClicks() throws Exception {
        // The flag is a private static field, so it can only be reached by reflection.
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** Points the app's addresses at a closed port on this machine, so that every request fails. */
    public static void serverUnreachable() throws Exception {
        // Binding port 0 takes a free port. Closing it leaves nothing listening there, so
        // connections are refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        System.setProperty(HttpInvoke.API_BASE, "http://127.0.0.1:" + closed.getLocalPort());
    }

    /** Points the app's addresses back at the API server. */
    public static void serverReachable() {
        System.setProperty(HttpInvoke.API_BASE, server.base());
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The looper runs before each check, so posted callbacks count toward the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // The failure message includes the HttpInvoke log, to show why requests did not finish.
        fail("timed out; HttpInvoke errors: " + ShadowLog.getLogsForTag("HttpInvoke"));
    }

    /**
     * Waits until xUtils runs no request and hands the answers on, so that none reaches the views
     * of a test that has ended while the next one starts.
     */
    public static void quiet() throws Exception {
        final java.util.concurrent.ThreadPoolExecutor http = http();
        waitFor(new Condition() {
            @Override
            public boolean met() {
                // A queued task is not active yet, so both counts must be zero.
                return http.getActiveCount() == 0 && http.getQueue().isEmpty();
            }
        });
        // Delivers the answers that the finished requests posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static java.util.concurrent.ThreadPoolExecutor http() throws Exception {
        // HTTP_EXECUTOR is a private static field of xUtils' HttpTask.
        Field executor = org.xutils.http.HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
        executor.setAccessible(true);
        return ((org.xutils.common.task.PriorityExecutor) executor.get(null)).getThreadPoolExecutor();
    }

    /** Waits until xUtils runs no request, leaving their answers queued on the main looper. */
    public static void requestsDone() throws Exception {
        java.util.concurrent.ThreadPoolExecutor http = http();
        long end = System.currentTimeMillis() + 10000;
        // The main looper is not run here, so answers stay queued and a test can check the screen
        // before they arrive.
        while (http.getActiveCount() > 0 || !http.getQueue().isEmpty()) {
            if (System.currentTimeMillis() > end) {
                fail("requests still running");
            }
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for a while, for answers that are on their way. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the activity finishes. */
    public static void finishes(final Activity activity) {
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return activity.isFinishing();
            }
        });
    }

    /** Waits until some screen starts an activity, checks its class, and starts it. */
    public static <T extends Activity> T next(Class<T> cls) {
        // An array, so the anonymous class can hand the intent out.
        final Intent[] started = new Intent[1];
        waitFor(new Condition() {
            @Override
            public boolean met() {
                // Each call consumes one started intent, so a second call would return the next
                // one.
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** Posts name/value pairs to the API server as the app does, and answers the text. */
    public static String post(String path, String token, String... pairs) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.base() + path).openConnection();
        http.setDoOutput(true);
        if (token != null) {
            http.setRequestProperty("Authorization", token);
        }
        StringBuilder body = new StringBuilder();
        // Pairs alternate name and value. Only values are encoded: ("a","1","b","x y") becomes
        // "a=1&b=x+y". An odd count throws at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buf = new byte[4096];
            // read answers -1 at the end, which stops the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                answer.write(buf, 0, n);
            }
        }
        return answer.toString("UTF-8");
    }

    /** Registers a phone with a password on the server and stores its session in the app. */
    public static String[] signIn(String phone, String password) throws Exception {
        // Sending the code first puts "Register:" + phone into server.codes for the register call.
        post("/api/ClientLogin/SendValidCode", null, "PhoneNumber", phone, "ValidCodeType", "Register");
        String answer = post("/api/ClientLogin/Register", null, "PhoneNumber", phone, "Password", password,
                "ConfirmPassword", password, "ValidCode", server.codes.get("Register:" + phone), "RegisterType", "Phone");
        // An already registered phone logs in instead, so signIn works when repeated with the same
        // phone.
        if (answer.contains("已注册")) {
            answer = post("/api/ClientLogin/LoginIn", null, "PhoneNumber", phone, "Password", password, "LoginType", "Phone");
        }
        String userId = JSONHelper.getUserId(answer);
        String token = JSONHelper.getToken(answer);
        // Stores the session under the keys the app reads: isLogin, token and userid.
        SharedPrefUtility.setParam(RuntimeEnvironment.getApplication(), "isLogin", true);
        SharedPrefUtility.setParam(RuntimeEnvironment.getApplication(), "token", token);
        SharedPrefUtility.setParam(RuntimeEnvironment.getApplication(), "userid", userId);
        return new String[]{userId, token};
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast with this text. */
    public static void waitToast(final String text) {
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** A finger drag over the view, from y to y, as a pull-to-refresh list gets it. */
    public static void drag(View view, float from, float to) {
        gesture(view, from, to);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The same drag, with nothing on the main looper run after it. */
    public static void gesture(View view, float from, float to) {
        long t = android.os.SystemClock.uptimeMillis();
        // x stays at 50; only y moves.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 50, to, 0));
    }

    /** Scrolls a pull-to-refresh list to its last row and drags up, as a reader loads the next page. */
    public static void more(com.syvoto.components.refreshview.RefreshListView list) {
        android.widget.ListView rows = list.getRefreshableView();
        // getCount includes footer rows, so they are subtracted to reach the last data row.
        rows.setSelection(rows.getCount() - 1 - rows.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        // A 200 px upward drag from the end loads the next page.
        drag(list, 300, 100);
    }

    /** Pulls a pull-to-refresh list down at its top, as a reader reloads it. */
    public static void reload(com.syvoto.components.refreshview.RefreshListView list) {
        list.getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A 380 px pull at the top starts a reload.
        drag(list, 20, 400);
    }

    /** The same pull, then a scroll of the emptied list before the first page comes again. */
    public static void reloadWhileScrolling(com.syvoto.components.refreshview.RefreshListView list) {
        list.getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        gesture(list, 20, 400);
        // Nothing on the looper runs between the pull and the scroll, so the scroll comes before
        // the first page's answer.
        list.getRefreshableView().scrollListBy(300);
    }

    /** Waits for a showing dialog that holds a view with this id; the newest such one. */
    public static android.app.Dialog dialogWith(final int id) {
        final android.app.Dialog[] found = new android.app.Dialog[1];
        waitFor(new Condition() {
            @Override
            public boolean met() {
                java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
                // The newest dialogs come first, and dialogs already dismissed are skipped.
                for (int i = shown.size() - 1; i >= 0; i--) {
                    if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                        found[0] = shown.get(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        // Runs the work that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
