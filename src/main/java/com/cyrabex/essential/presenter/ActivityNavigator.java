package com.cyrabex.essential.presenter;

import android.content.Intent;

/**
 * Implementations decide how each intent is launched; the interface only separates in-app targets,
 * other apps, and result requests.
 */
public interface ActivityNavigator {
    /**
     * 启动的是当前app内部的其它Activity
     *
     * @param intent
     */
    public void startNearActivity(Intent intent);

    /**
     * 启动的是当前app内部的其它Activity，并期望结果
     *
     * @param intent
     * @param requestCode
     */
    public void startNearActivityForResult(Intent intent, int requestCode);

    /**
     * 启动的是当前app外部的其它Activity
     *
     * @param intent
     */
    public void startOutsideActivity(Intent intent);

    /**
     * 结束当前Activity
     */
    public void finishActivity();
}
