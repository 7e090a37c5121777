/*
 * Runs a subclass's o() as a FutureTask and hands its result to onPostExecute on the main thread.
 * The caller must run or submit S themselves. R's call() first sets the thread priority from T and
 * then calls o(). When S completes, done() wraps the result in an AsyncResult and posts it as
 * message 1 to the main-looper Handler x. That handler calls onPostExecute and only then sets Q to
 * b.ab. Cancellation and interruption post nothing, so onPostExecute is skipped and Q is left
 * unchanged.
 */
package com.sina.weibo.sdk.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 异步任务调度类
 */
public abstract class c<Params, Progress, Result> {
    // 任务状态
    public static final class b {
        public static final int Z = 1;

        public static final int aa = 2;

        // Indicates that onPostExecute has finished.
        public static final int ab = 3;
        private static final int[] ac = {Z, aa, ab};

        public static int[] p() {
            // Returns a copy, so callers cannot change the shared state list.
            return ac.clone();
        }
    }

    private abstract static class Worker<Params, Result> implements Callable<Result> {
        Params[] params;
        int priority = 10;
    }

    // 异步任务节点
    private abstract class PriorityTask extends FutureTask<Result> implements Comparable<Object> {
        int priority;

        @SuppressWarnings("unchecked")
        public PriorityTask(Worker worker) {
            super(worker);
            // Copies the worker's priority, which defaults to 10 unless it was changed before
            // construction.
            priority = worker.priority;
        }
    }

    // 封装异步结果
    private static final class AsyncResult<Data> {
        final c task;
        final Data[] data;

        AsyncResult(c owner, Data... data) {
            this.task = owner;
            this.data = data;
        }
    }

    // 任务状态
    volatile int Q = b.Z;
    @SuppressWarnings("UnusedDeclaration")
    Params[] U;
    /**
     * Passed to Process.setThreadPriority inside R.call(), so it applies to whichever thread runs
     * S.
     */
    int T = 5;

    // 异步结果回调
    protected void onPostExecute(Result result) {
    }

    // 异步结果消息分发
    Handler x = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings({"unchecked"})
        @Override
        public final void handleMessage(Message msg) {
            AsyncResult<?> result = (AsyncResult<?>) msg.obj;

            switch (msg.what) {
                case 1: {
                    // AsyncResult is built with one result through varargs, so data[0] is that
                    // value even when it is null.
                    result.task.onPostExecute(result.data[0]);
                    // Set after the callback returns, so a reader that sees b.ab knows
                    // onPostExecute has finished.
                    result.task.Q = b.ab;
                    // Drops the reference to the task and result before the message goes back to
                    // the pool.
                    msg.obj = null;
                    break;
                }
            }
        }
    };

    // 异步执行内容
    protected abstract Result o();

    final Worker<Params, Result> R = new Worker<Params, Result>() {
        public final Result call() {
            android.os.Process.setThreadPriority(T);
            return o();
        }
    };

    // 执行任务，交由线程调度
    public final FutureTask<Result> S = new FutureTask<Result>(R) {
        @Override
        protected void done() {
            Message message;
            Result result;

            try {
                // done() runs only after completion, so get() does not block; on a cancelled task
                // it throws CancellationException.
                result = get();
                message = x.obtainMessage(1, new AsyncResult(
                        c.this, result));
                message.sendToTarget();
            } catch (InterruptedException e) {
            } catch (CancellationException ce) {
            } catch (ExecutionException ee) {
                // Rethrows the failure of o() on the thread that ran S, and no message is posted.
                throw new RuntimeException(ee.getCause());
            }
        }
    };
}
