// Stand-in for AMap's 2D map SDK (not served; renders only against AMap's servers): an icon given
// by a drawable resource.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
