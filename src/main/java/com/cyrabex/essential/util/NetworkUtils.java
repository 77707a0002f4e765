/*
 * Answers connectivity questions through ConnectivityManager and turns mobile subtypes into
 * readable names. getNetworkType returns WIFI, a mobile subtype name from getNetworkTypeName, or
 * UNKNOWN. The static cookies field is a shared slot that MemoryCookieJar.saveFromResponse points
 * at its own list.
 */
package com.cyrabex.essential.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

public class NetworkUtils {

    /**
     * Starts as an empty list. A cookie jar replaces it rather than filling it, so reads see the
     * jar's live list.
     */
    public static List<Cookie> cookies = new ArrayList<>();

    /**
     * A network that is still connecting already counts as available; having no active network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static boolean isWifiConnected(Context context) {

        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getSystemService can return null, which is treated as no Wi-Fi.
        if (manager == null) {
            return false;
        }
        NetworkInfo networkinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Only the Wi-Fi network is checked, so a device on mobile data alone, or one without
        // Wi-Fi, returns false.
        return networkinfo != null && networkinfo.isConnected();
    }

    /**
     * A null context, a missing service, no active network, or a type other than Wi-Fi or mobile
     * all end in the UNKNOWN label. Example: an active mobile network with subtype LTE returns
     * LTE.
     */
    public static String getNetworkType(final Context ctx) {
        if (ctx != null) {
            final ConnectivityManager connectivity =
                    (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                final NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null) {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            return "WIFI";
                        case ConnectivityManager.TYPE_MOBILE:
                            return getNetworkTypeName(info.getSubtype());
                        // Other network types leave the switch here and reach the final return.
                        default:
                    }
                }
            }
        }
        return getNetworkTypeName(TelephonyManager.NETWORK_TYPE_UNKNOWN);
    }


    /**
     * Maps a TelephonyManager network type constant to a display label; any value not listed,
     * including NETWORK_TYPE_UNKNOWN, yields UNKNOWN.
     */
    public static String getNetworkTypeName(final int type) {
        final String networkType;
        switch (type) {
            // CDMA-family types carry a CDMA prefix; for example, EVDO_A gives CDMA - EvDo rev. A.
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                networkType = "CDMA - 1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                networkType = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                networkType = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                networkType = "CDMA - EvDo rev. 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                networkType = "CDMA - EvDo rev. A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                networkType = "CDMA - EvDo rev. B";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                networkType = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkType = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                networkType = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                networkType = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkType = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                networkType = "CDMA - eHRPD";
                break;
            // HSPAP is labelled HSPA+, distinct from plain HSPA.
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                networkType = "HSPA+";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkType = "iDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkType = "LTE";
                break;
            default:
                networkType = "UNKNOWN";
                break;
        }
        return networkType;
    }
}
