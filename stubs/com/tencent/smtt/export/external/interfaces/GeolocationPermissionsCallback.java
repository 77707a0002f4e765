// Stand-in for the X5 browser engine's geolocation permission callback; hands on to Android's own.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {

    void invoke(String origin, boolean allow, boolean retain);
}
