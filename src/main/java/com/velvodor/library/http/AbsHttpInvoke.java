/*
 * Callback base for one HTTP request's outcome: subclasses must handle an error message or a
 * success value of type T, while the cancel and finish hooks do nothing unless overridden.
 */
package com.velvodor.library.http;

/**
 * 执行Http请求父类
 */
public abstract class AbsHttpInvoke<T> {
    public abstract void onError(String errorMessage);

    public abstract void onSuccess(T dataObj);

    public void onCancelled(String message) {

    }

    public void onFinished() {

    }
}
