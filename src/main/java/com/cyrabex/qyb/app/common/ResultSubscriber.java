/*
 * Subscriber base that reports every error through ErrorReporter and sends both completion and
 * error to one onFinish hook; items passed to onNext are ignored unless a subclass overrides it.
 */
package com.cyrabex.qyb.app.common;

import android.content.Context;

import com.cyrabex.essential.exception.ErrorReporter;
import com.cyrabex.essential.rx.BaseSubscriber;
import com.cyrabex.qyb.data.exception.LoginException;

/**
 * 统一上报错误的订阅者<br>
 */

public class ResultSubscriber<T> extends BaseSubscriber<T> {
    private Context context;

    public ResultSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        handleError(e);
    }

    @Override
    public void onNext(T t) {

    }

    private void handleError(Throwable e) {
        if (e instanceof LoginException) {
        }
        if (e instanceof NullPointerException) {
        }
        ErrorReporter.report(e);
        onFinish();
    }

    /**
     * Runs after either terminal event, and after the error is reported, so subclasses can put
     * cleanup here that must happen whether the stream succeeded or failed.
     */
    protected void onFinish() {
    }

}
