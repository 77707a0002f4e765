// Stand-in for AMap's 2D map SDK (not served; renders only against AMap's servers): the map's
// controller without a renderer. It keeps the camera, moves it when asked (reporting the move to
// the camera listener when the animation time has passed) and runs "my location" through the
// LocationSource it is given.
package com.amap.api.maps2d;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;

public final class AMap {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;
    private Runnable animation;
    private CancelableCallback animationCallback;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    /**
     * Moves the camera once durationMs has passed; a move still pending is cancelled first.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        cancelAnimation();
        final CameraPosition target = update.position;
        animationCallback = callback;
        animation = new Runnable() {
            @Override
            public void run() {
                CancelableCallback done = animationCallback;
                animation = null;
                animationCallback = null;
                cameraPosition = target;
                if (cameraChangeListener != null) {
                    // The real map reports onCameraChange repeatedly while the camera moves. Here
                    // it fires once, with the final position, just before onCameraChangeFinish.
                    cameraChangeListener.onCameraChange(target);
                    cameraChangeListener.onCameraChangeFinish(target);
                }
                if (done != null) {
                    done.onFinish();
                }
            }
        };
        handler.postDelayed(animation, durationMs);
    }

    private void cancelAnimation() {
        if (animation != null) {
            handler.removeCallbacks(animation);
            animation = null;
            CancelableCallback cancelled = animationCallback;
            animationCallback = null;
            if (cancelled != null) {
                cancelled.onCancel();
            }
        }
    }

    void destroy() {
        cancelAnimation();
        setMyLocationEnabled(false);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
