/*
 * A WebView that reports its vertical scroll offset to one optional listener and adds an
 * app-specific suffix to the user agent. onScrollChanged passes only the new top offset to the
 * listener set through setScrollListener. getUserAgentSuffix builds the suffix from stored and
 * device values.
 */
package com.cyrabex.qyb.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.essential.util.AppInfo;
import com.cyrabex.essential.util.DeviceUtils;
import com.cyrabex.essential.widget.NearWebView;

public class QybWebView extends NearWebView {

    /**
     * Holds at most one listener; each call to setScrollListener replaces the previous one, and
     * null stops the callbacks.
     */
    private ScrollListener scrollListener;

    public QybWebView(Context context) {
        super(context);
    }

    public QybWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QybWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QybWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent handler runs first, and the listener then receives only the vertical offset
        // t.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(t);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        public void onScroll(int scrolly);
    }

    @Override
    protected String getUserAgentSuffix(Context context) {
        // Uses the stored web_version value, or 0.1.1 when none has been stored.
        String web_version = "/"+ DataStore.getInstance(context).getString("web_version", "0.1.1");
        String appversion = "/version_name:" + AppInfo.getVersionName(context) + ";version_code:" + AppInfo.getVersionCode(context);
        String devicename = "/device_name:" + DeviceUtils.getDeviceName() + ";deviceid:" + DeviceUtils.getDeviceId(context);
        String os = "/os version:" + DeviceUtils.getOsVersion() + ";" + DeviceUtils.getOsBuild();
        // Segments are joined in a fixed order: web version, app version, device name and ID, then
        // the OS version and build.
        return ";QYB" + web_version + appversion + devicename + os;
    }
}
