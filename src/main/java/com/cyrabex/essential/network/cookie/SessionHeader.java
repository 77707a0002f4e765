package com.cyrabex.essential.network.cookie;

import android.content.Context;

/**
 * The User-Agent header that identifies the app's session to the server.
 */
public class SessionHeader implements Header {
    private String sessionId;

    public SessionHeader(Context context) {
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getName() {
        return "User-Agent";
    }

    @Override
    public String getValue() {
        return sessionId;
    }
}
