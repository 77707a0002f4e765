/*
 * Checks small rules of DecimalUtils, StringUtils and NetworkUtils. The network cases set the
 * ConnectivityManager shadow so that each NetworkUtils call sees a chosen active connection, or
 * none at all.
 */
package com.cyrabex.essential.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

    @Test
    public void divideRoundsHalfEvenAndTrimsZeros() {
        // 1 divided by 8 is 0.125. At scale 2, half-even rounding keeps the even digit, which
        // gives 0.12 rather than 0.13. An empty operand yields the text "params error" instead of
        // throwing.
        assertEquals("0.12", DecimalUtils.divide("1", "8", 2));
        assertEquals("params error", DecimalUtils.divide("", "3", 2));
    }

    @Test
    public void trimTrailingZerosOnlyTouchesDecimals() {
        // Only zeros after a decimal point are dropped. "12.500" becomes "12.5" and "3.00" also
        // loses its point, while "100" and the empty string come back unchanged.
        assertEquals("12.5", StringUtils.trimTrailingZeros("12.500"));
        assertEquals("3", StringUtils.trimTrailingZeros("3.00"));
        assertEquals("100", StringUtils.trimTrailingZeros("100"));
        assertEquals("", StringUtils.trimTrailingZeros(""));
    }

    @Test
    public void networkTypeFollowsTheActiveConnection() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A mobile connection with subtype LTE is reported by name as "LTE" and counts as
        // available.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("LTE", NetworkUtils.getNetworkType(context));
        assertTrue(NetworkUtils.isNetworkAvailable(context));

        // A Wi-Fi connection with subtype 0 reads as "WIFI".
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", NetworkUtils.getNetworkType(context));

        // With no active connection the type is "UNKNOWN" and the network is not available.
        // NETWORK_TYPE_NR also maps to "UNKNOWN", because getNetworkTypeName has no name for that
        // subtype.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("UNKNOWN", NetworkUtils.getNetworkType(context));
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        assertEquals("UNKNOWN", NetworkUtils.getNetworkTypeName(TelephonyManager.NETWORK_TYPE_NR));

        // isWifiConnected is expected to answer false when the Wi-Fi NetworkInfo is null.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null); // a device without Wi-Fi
        assertFalse(NetworkUtils.isWifiConnected(context));
    }
}
