// Stand-in for AMap's location SDK (not served; locates only against AMap's servers).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
