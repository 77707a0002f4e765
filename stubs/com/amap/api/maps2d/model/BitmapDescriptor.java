// Stand-in for AMap's 2D map SDK (not served; renders only against AMap's servers): an icon; the
// stand-in map draws none.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
