/*
 * Holds one Activity and supplies an ActivityHelper built from it, which ActivityModuleFactory
 * asks for.
 */
package com.cyrabex.qyb.di.module;

import android.app.Activity;

import com.cyrabex.essential.util.ActivityHelper;

public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    ActivityHelper provideActivityHelper(){
        return ActivityHelper.create(activity);
    }
}
