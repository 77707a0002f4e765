/*
 * An Android Handler that holds its target only through a WeakReference, so queued messages do not
 * keep the target reachable. handleMessage forwards each message to the subclass's onMessage only
 * while the target has not been collected.
 */
package com.cyrabex.qyb.async;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 使用弱引用来弱化Android中Handler等消息处理机制导致的资源无法释放的问题
 */
public abstract class WeakReferenceHandler<T> extends Handler {

    /**
     * 使用弱引用来持有使用Handler机制的实例引用
     */
    private WeakReference<T> targetRef;

    public WeakReferenceHandler(T target) {
        targetRef = new WeakReference<>(target);
    }

    @Override
    final public void handleMessage(Message msg) {
        if (targetRef != null) {
            T realTarget = targetRef.get();
            // Messages that arrive after the target has been collected are dropped without notice.
            if (realTarget != null) {
                onMessage(msg, realTarget);
            }
        }
    }

    public abstract void onMessage(Message msg, T realTarget);
}
