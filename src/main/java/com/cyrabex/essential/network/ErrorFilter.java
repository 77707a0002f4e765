/*
 * Per-kind callbacks for Retrofit errors; every base method returns false, and subclasses can
 * override them.
 */
package com.cyrabex.essential.network;

public class ErrorFilter {
    public boolean onHttpError(Throwable error) {
        return false;
    }

    public boolean onNetworkError(Throwable error) {
        return false;
    }

    public boolean onConversionError(Throwable error) {
        return false;
    }

    public boolean onUnexpectedError(Throwable error) {
        return false;
    }
}
