// Stand-in for AMap's 2D map SDK (not served; renders only against AMap's servers): the source the
// map asks for the own position while "my location" is enabled.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
