/*
 * Cookie header whose value is whatever was set, or the default when nothing non-empty was set.
 */
package com.cyrabex.essential.network.cookie;

import android.text.TextUtils;

public class CookieHeader implements Header {
    private String value;

    @Override
    public String getName() {
        return "Cookie";
    }

    /**
     * Null and empty values both fall back to defaultValue, so callers never get null.
     */
    @Override
    public String getValue() {
        return TextUtils.isEmpty(value) ? defaultValue() : value;
    }

    private String defaultValue() {
        return "";
    }

    public void setValue(String value) {
        this.value = value;
    }
}
