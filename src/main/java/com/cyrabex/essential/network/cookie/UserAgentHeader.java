package com.cyrabex.essential.network.cookie;

import android.content.Context;

/**
 * The User-Agent header that identifies the app to the server.
 */
public class UserAgentHeader implements Header {
    private String userAgent;

    public UserAgentHeader(Context context) {
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String getName() {
        return "User-Agent";
    }

    @Override
    public String getValue() {
        return userAgent;
    }
}
