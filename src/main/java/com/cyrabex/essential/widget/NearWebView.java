package com.cyrabex.essential.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;

import com.tencent.smtt.sdk.WebView;

import java.util.List;

/**
 * Web view with scripts and DOM storage on, its user agent extended by {@link #getUserAgentSuffix},
 * and the session cookies set for a domain.
 */
public class NearWebView extends WebView {

    public NearWebView(Context context) {
        super(context);
        init(context);
    }

    public NearWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NearWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NearWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        init(context);
    }

    private void init(Context context) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // pages of the downloaded bundle are files
        getSettings().setAllowFileAccess(true);
        getSettings().setUserAgentString(getSettings().getUserAgentString() + getUserAgentSuffix(context));
    }

    protected String getUserAgentSuffix(Context context) {
        return "";
    }

    /**
     * @param domain  cookie domain, e.g. ".example.com" for the domain and its subdomains
     * @param cookies "name=value" each
     */
    public void syncCookies(String domain, List<String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String url = "http://" + (domain.startsWith(".") ? domain.substring(1) : domain);
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie + "; domain=" + domain + "; path=/");
        }
        cookieManager.flush();
    }
}
