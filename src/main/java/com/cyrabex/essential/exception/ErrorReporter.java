package com.cyrabex.essential.exception;

import android.util.Log;

/**
 * Writes network traces and caught errors to the log.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void report(Throwable error) {
        Log.e(TAG, String.valueOf(error == null ? null : error.getMessage()), error);
    }
}
