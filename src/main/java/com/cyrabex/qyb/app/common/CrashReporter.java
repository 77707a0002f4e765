/*
 * Registers the Crashlytics kit with Fabric through one static init call that takes a Context.
 */
package com.cyrabex.qyb.app.common;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 * Crash 报告统计
 */

public class CrashReporter {
    public static void init(Context context) {
        Fabric.with(context, new Crashlytics());
    }
}
