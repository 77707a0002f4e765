/*
 * Wraps a 2D map view with a locate-me feature. The layout is inflated into this view, and the map
 * is set up with this object as its camera listener and location source. Camera and location
 * results go on to two optional callbacks. Enabling the my-location layer makes the map call
 * activate, which starts a single high-accuracy location client; a successful fix moves the blue
 * dot, animates the camera to it and stops the client. The host must forward its lifecycle to
 * createMap, resumeMap, pauseMap, saveMapState and destroyMap, since MapView needs those calls.
 */
package com.cyrabex.qyb.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.cyrabex.qyb.R;

public class NearMapView extends RelativeLayout implements AMapLocationListener, AMap.OnCameraChangeListener,
        LocationSource{

    @InjectView(R.id.map)
    MapView mapView;

    /**
     * Kept so the location client can be created later, outside the constructor.
     */
    private Context context;

    private AMap aMap;
    private UiSettings uiSettings;
    private CameraChangeCallback cameraChangeListener;
    private LocationCallback locationListener;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Non-null only while a location request is running; startLocation creates it and stopLocation
     * destroys it.
     */
    private AMapLocationClient locationClient;
    private final static int strokeColor = Color.TRANSPARENT;
    private final static int fillColor = Color.TRANSPARENT;

    public void setCameraChangeListener(CameraChangeCallback cameraChangeListener) {
        this.cameraChangeListener = cameraChangeListener;
    }

    public void setOnAMapLocationListener(LocationCallback locationListener) {
        this.locationListener = locationListener;
    }

    public NearMapView(Context context) {
        super(context);
        initView(context);
    }

    public NearMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NearMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NearMapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View contentView = inflater.inflate(R.layout.near_map_view, this);
        // Injection must happen before setupMap, which reads mapView.
        ButterKnife.inject(this, contentView);

        setupMap();
        setupLocationStyle();
    }

    private void setupMap() {
        // The map, its UI settings and the camera listener are fetched once; the remaining
        // settings are applied on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            aMap.setOnCameraChangeListener(this);
        }
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        aMap.setLocationSource(this);
        uiSettings.setMyLocationButtonEnabled(false);
        // This view is already set as the location source, so enabling the layer makes the map
        // call activate.
        aMap.setMyLocationEnabled(true);
        uiSettings.setLogoPosition(2);
    }

    public void createMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    public void resumeMap() {
        mapView.onResume();
    }

    public void pauseMap() {
        // Pausing also stops any location request; a later press of the location button starts a
        // new one.
        mapView.onPause();
        deactivate();
    }

    public void saveMapState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void destroyMap() {
        mapView.onDestroy();
    }

    @OnClick(R.id.location)
    public void onLocationClick() {
        startLocation();
    }

    private void setupLocationStyle() {
        // Both circle colors are transparent, so only the custom icon marks the position, with no
        // visible accuracy circle.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_curr_position));
        myLocationStyle.strokeColor(strokeColor);// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(5);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(fillColor);
        aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Any camera movement that finishes ends location tracking, including the animation
        // started after a fix and a user's own pan or zoom.
        stopLocation();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null fixes are ignored, and so are fixes that arrive before activate has supplied the
        // map's listener; neither reaches any callback, including the failure callback.
        if (locationChangedListener != null && aMapLocation != null) {
            // An error code of 0 means a successful fix; any other code goes to onLocationFailed
            // and does not stop the client.
            if (aMapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                final LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                final CameraPosition cameraPosition =
                        CameraPosition.builder().target(latLng).zoom(18).build();
                animateMapCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
                stopLocation();
                if (locationListener != null) {
                    locationListener.onLocationSuccess(aMapLocation);
                }
            } else {
                if (locationListener != null) {
                    locationListener.onLocationFailed(aMapLocation);
                }
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.locationChangedListener = listener;
        startLocation();
    }

    private void startLocation() {
        // Does nothing while a client exists, so repeated button presses do not start a second
        // request.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // 设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Nulling the field lets the next startLocation build a fresh client.
        locationClient = null;
    }

    @Override
    public void deactivate() {
        stopLocation();
    }

    private void animateMapCamera(CameraUpdate cameraUpdate, AMap.CancelableCallback callback) {
        aMap.animateCamera(cameraUpdate, 1000, callback);
    }

    public interface LocationCallback {
        public void onLocationSuccess(AMapLocation aMapLocation);

        public void onLocationFailed(AMapLocation aMapLocation);
    }

    public interface CameraChangeCallback {
        public void onCameraChange(CameraPosition cameraPosition);

        public void onCameraChangeFinish(CameraPosition cameraPosition);
    }
}
