/*
 * Collects a user agent and session cookies, and build turns them into an ordered header list: the
 * user agent first, then the Cookie header, then any extra headers. The setters return the builder
 * so calls can be chained. build may run more than once, and each run reuses the same accumulated
 * state.
 */
package com.cyrabex.essential.network.cookie;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HeaderListBuilder {

    private UserAgentHeader userAgentHeader;
    private StringBuilder cookieBuilder = new StringBuilder();
    private List<Header> extraHeaders = new ArrayList<>();
    private Context context;

    public HeaderListBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces the previous user agent header with a new one bound to the stored
     * context.
     */
    public HeaderListBuilder setUserAgent(String userAgent) {
        userAgentHeader = new UserAgentHeader(context);
        userAgentHeader.setUserAgent(userAgent);
        return this;
    }

    /**
     * Appends one cookie pair per call, so ids a then b give sessionid=a;sessionid=b; in the
     * Cookie value.
     */
    public HeaderListBuilder addSessionId(String id) {
        cookieBuilder.append("sessionid=");
        cookieBuilder.append(id);
        cookieBuilder.append(";");
        return this;
    }

    /**
     * The Cookie header is always present; with no session id its empty builder value falls back
     * to CookieHeader's default.
     */
    public List<Header> build() {
        List<Header> headers = new ArrayList<>();

        // Without a prior setUserAgent call, a UserAgentHeader with no user agent set is still
        // added, so the list always starts with a UserAgentHeader.
        if (userAgentHeader == null) {
            userAgentHeader = new UserAgentHeader(context);
        }
        headers.add(userAgentHeader);

        CookieHeader cookie = new CookieHeader();
        cookie.setValue(cookieBuilder.toString());
        headers.add(cookie);

        headers.addAll(extraHeaders);

        return headers;
    }
}
