// Stand-in for AMap's location SDK (not served; locates only against AMap's servers): the request
// options; the stand-in client reports the same set location in every mode.
package com.amap.api.location;

public class AMapLocationClientOption {
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
