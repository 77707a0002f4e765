package com.cyrabex.essential.network.cookie;

import android.content.Context;
import android.text.TextUtils;

import com.cyrabex.essential.util.AppInfo;

/**
 * The User-Agent header that identifies the app's session to the server. Without a value set,
 * it falls back to the package name and version.
 */
public class SessionHeader implements Header {
    private final Context context;
    private String sessionId;

    public SessionHeader(Context context) {
        this.context = context;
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
        if (TextUtils.isEmpty(sessionId)) {
            return context.getPackageName() + "/" + AppInfo.getVersionName(context);
        }
        return sessionId;
    }
}
