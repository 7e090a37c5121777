package com.velvodor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velvodor.base.HodingView;
import com.velvodor.library.http.HttpInvoke;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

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
    public static ApiServer server;

    public interface Condition {
        boolean met();
    }

    /** Starts the API server once and points the app's addresses at it; clears shared state. */
    public static ApiServer startServer() throws Exception {
        if (server == null) {
            server = new ApiServer();
            server.start(0);
        }
        System.setProperty(HttpInvoke.API_BASE, server.base());
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        HodingView.build().hide();
        return server;
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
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
        fail("timed out");
    }

    /** Waits until some screen starts an activity, checks its class, and starts it. */
    public static <T extends Activity> T next(Class<T> cls) {
        final Intent[] started = new Intent[1];
        waitFor(new Condition() {
            @Override
            public boolean met() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
