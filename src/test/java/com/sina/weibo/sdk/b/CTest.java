/*
 * Runs a task of type c from this package under Robolectric in two ways: once to check that the
 * value o returns arrives in onPostExecute on the main looper's thread, and once to check what
 * becomes of an exception thrown by o. Both start task.S on a plain new thread.
 */
package com.sina.weibo.sdk.b;

import android.os.Looper;

import com.velvodor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class CTest {
    /**
     * Fields, not locals, so the anonymous subclass can write them from other threads.
     */
    private String result;
    private Thread worker;
    private Thread poster;

    @Test
    public void handsTheResultOfOToOnPostExecuteOnTheMainThread() {
        final c<Void, Void, String> task = new c<Void, Void, String>() {
            @Override
            protected String o() {
                worker = Thread.currentThread();
                return "done";
            }

            @Override
            protected void onPostExecute(String s) {
                poster = Thread.currentThread();
                result = s;
            }
        };
        // The test pins Q to c.b.Z before the run and to c.b.ab after it, and expects c.b.p() to
        // return three entries.
        assertEquals(c.b.Z, task.Q);
        new Thread(task.S).start();
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return result != null;
            }
        });
        assertEquals("done", result);
        assertSame(Looper.getMainLooper().getThread(), poster);
        // The two threads differ, so o didn't run on the thread that received the result.
        assertNotSame(poster, worker);
        assertEquals(c.b.ab, task.Q);
        assertEquals(3, c.b.p().length);
    }

    @Test
    public void aFailureOfOReachesTheWorkerThread() throws Exception {
        final IllegalStateException failure = new IllegalStateException("o failed");
        c<Void, Void, String> task = new c<Void, Void, String>() {
            @Override
            protected String o() {
                throw failure;
            }
        };
        final Throwable[] uncaught = new Throwable[1];
        Thread thread = new Thread(task.S);
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                uncaught[0] = e;
            }
        });
        thread.start();
        // join makes the handler's write visible before the check.
        thread.join();
        // The handler sees a wrapper whose cause is the very exception o threw.
        assertSame(failure, uncaught[0].getCause());
    }
}
