/*
 * Turns AMap positioning fixes and POI search hits into PoiSearchModel rows. convertLocation
 * remembers the fix's coordinates, and convertPoiItems stamps those remembered coordinates on
 * every hit as its current position. The order of calls therefore decides which position a hit
 * carries. Before any fix is converted, that position is 0.0, 0.0. Each instance keeps its own
 * remembered position.
 */
package com.cyrabex.qyb.module.register.model;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: POI数据转化类
 * 1、AMapLocation 转化为 PoiSearchModel
 * 2、List<PoiItem> 转化为 List<PoiSearchModel>
 */
public class PoiModelConverter {

    /**
     * Last fix seen by convertLocation. Both stay 0.0 until a non-null location is converted, and
     * a null location leaves them unchanged.
     */
    private double lastLatitude;
    private double lastLongitude;

    public List<PoiSearchModel> convertPoiItems(List<PoiItem> items) {
        List<PoiSearchModel> poiSearchModels = null;
        // A null or empty list yields null, not an empty list, so callers must handle null.
        if (items != null && items.size() > 0) {
            poiSearchModels = new ArrayList<>();
            for (PoiItem item : items) {
                PoiSearchModel poiSearchModel = new PoiSearchModel();
                LatLonPoint latLonPoint = item.getLatLonPoint();
                // Hits without a point keep latitude and longitude at 0.0.
                if (latLonPoint != null) {
                    poiSearchModel.setLatitude(latLonPoint.getLatitude());
                    poiSearchModel.setLongitude(latLonPoint.getLongitude());
                }
                poiSearchModel.setCurLatitude(lastLatitude);
                poiSearchModel.setCurLongitude(lastLongitude);

                poiSearchModel.setProvince(item.getProvinceName());
                poiSearchModel.setCity(item.getCityName());
                poiSearchModel.setAdName(item.getAdName());
                poiSearchModel.setAdCode(item.getAdCode());
                poiSearchModel.setShopName(item.getTitle());
                poiSearchModel.setShopAddress(item.getSnippet());
                poiSearchModel.setCityCode(item.getCityCode());

                poiSearchModels.add(poiSearchModel);
            }
        }
        return poiSearchModels;
    }

    public PoiSearchModel convertLocation(AMapLocation location) {
        PoiSearchModel poiSearchModel = null;

        if (location != null) {
            poiSearchModel = new PoiSearchModel();
            poiSearchModel.setShopName(location.getPoiName());
            // The address joins district, street, number and POI name with no separator and skips
            // null parts. For district "D", street null, number "5" and POI "P" it becomes "D5P";
            // all nulls give an empty string.
            String address = "";
            if (location.getDistrict() != null) {
                address += location.getDistrict();
            }
            if (location.getStreet() != null) {
                address += location.getStreet();
            }
            if (location.getStreetNum() != null) {
                address += location.getStreetNum();
            }
            if (location.getPoiName() != null) {
                address += location.getPoiName();
            }
            poiSearchModel.setShopAddress(address);
            poiSearchModel.setProvince(location.getProvince());
            poiSearchModel.setAdCode(location.getAdCode());
            poiSearchModel.setAdName(location.getDistrict());
            poiSearchModel.setCity(location.getCity());
            poiSearchModel.setCityCode(location.getCityCode());

            poiSearchModel.setLatitude(location.getLatitude());
            poiSearchModel.setLongitude(location.getLongitude());
            lastLatitude = location.getLatitude();
            lastLongitude = location.getLongitude();
            poiSearchModel.setCurLatitude(location.getLatitude());
            poiSearchModel.setCurLongitude(location.getLongitude());
            // Models from convertLocation are flagged as the device's own location, while search
            // hits leave the flag false.
            poiSearchModel.setLocation(true);
        }

        return poiSearchModel;
    }
}
