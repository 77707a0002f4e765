// Stand-in for AMap's location SDK (not served; locates only against AMap's servers). There is no
// location device here: every started client reports, on the main thread, the location set with
// setLocation (by a test or a debug setup); with none set it reports error code 12 (no location
// available).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final int ERROR_NO_LOCATION = 12;

    private static AMapLocation givenLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /**
     * Sets the location every client reports from now on; null makes them report an error.
     */
    public static void setLocation(AMapLocation location) {
        givenLocation = location;
    }

    private static AMapLocation currentLocation() {
        if (givenLocation != null) {
            return givenLocation;
        }
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(ERROR_NO_LOCATION);
        return failed;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The set location is reported whatever the options ask for.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
