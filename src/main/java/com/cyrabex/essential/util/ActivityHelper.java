package com.cyrabex.essential.util;

import android.app.Activity;

/**
 * Holds the activity a screen's dependencies are built for.
 */
public class ActivityHelper {
    private final Activity activity;

    private ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public static ActivityHelper create(Activity activity) {
        return new ActivityHelper(activity);
    }
}
