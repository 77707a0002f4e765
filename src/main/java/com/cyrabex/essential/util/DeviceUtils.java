/*
 * Reads device and OS details from android.os.Build and the telephony service. The device id is
 * cached in a static field after the first lookup.
 */
package com.cyrabex.essential.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    final private static String randomUuid = UUID.randomUUID().toString();
    private static String placeholder = "";
    private static String deviceId;

    /**
     * Falls back to "0" when telephony gives nothing, and that fallback is cached too, so later
     * calls never ask the telephony service for the id again.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (TextUtils.isEmpty(deviceId))
            deviceId = telephonyManager.getDeviceId();
        if (TextUtils.isEmpty(deviceId))
            deviceId = "0";

        return deviceId;
    }

    public static String getDeviceModel() {
        // Brand and model joined by one space.
        return new StringBuilder(Build.BRAND).append(" ").append(Build.MODEL).toString();
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getOsBuild() {
        return Build.DISPLAY;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Integer API level, unlike the release string from getOsVersion.
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
