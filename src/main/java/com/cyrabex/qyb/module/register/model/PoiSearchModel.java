/*
 * Holds one place, either a search hit or the device's own location: its name, address,
 * coordinates, the position it was searched from and its region codes. It travels between
 * components as a Parcelable. The accessors only store and return fields, and the ad code is kept
 * in the provinceId field. writeToParcel and the Parcel constructor must handle fields in the same
 * order, and CREATOR rebuilds instances from a parcel.
 */
package com.cyrabex.qyb.module.register.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiSearchModel implements Parcelable {

    private String shopName;
    private String shopAddress;
    /**
     * Coordinates of the place itself; they stay 0.0 when no point was set.
     */
    private double latitude;
    private double longitude;
    /**
     * Position the place was searched from, which the converter copies from its last fix.
     */
    private double curLatitude;
    private double curLongitude;
    private String province;
    /**
     * Backing field for the ad code accessors, also written to and read from the parcel under this
     * name.
     */
    private String provinceId;
    private String city;
    private String adName;
    /**
     * True marks the entry built from a positioning fix rather than from a search result.
     */
    private boolean isLocation;
    private String cityCode;

    public String getAdCode() {
        return provinceId;
    }

    public void setAdCode(String adCode) {
        this.provinceId = adCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean isLocation) {
        this.isLocation = isLocation;
    }

    public double getCurLatitude() {
        return curLatitude;
    }

    public void setCurLatitude(double curLatitude) {
        this.curLatitude = curLatitude;
    }

    public double getCurLongitude() {
        return curLongitude;
    }

    public void setCurLongitude(double curLongitude) {
        this.curLongitude = curLongitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public String toString() {
        return "PoiSearchModel{" +
                "shopName='" + shopName + '\'' +
                ", shopAddress='" + shopAddress + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", curLatitude=" + curLatitude +
                ", curLongitude=" + curLongitude +
                ", province='" + province + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", city='" + city + '\'' +
                ", adName='" + adName + '\'' +
                ", isLocation=" + isLocation +
                '}';
    }

    public PoiSearchModel() {
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: values are read back by position. Moving, adding or
        // removing a write needs the same change in the Parcel constructor.
        dest.writeString(this.shopName);
        dest.writeString(this.shopAddress);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.curLatitude);
        dest.writeDouble(this.curLongitude);
        dest.writeString(this.province);
        dest.writeString(this.provinceId);
        dest.writeString(this.city);
        dest.writeString(this.cityCode);
        dest.writeString(this.adName);
        // The boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(isLocation ? (byte) 1 : (byte) 0);
    }

    /**
     * Parcelable requires this public static CREATOR. It rebuilds models through the Parcel
     * constructor and sizes arrays for typed array reads.
     */
    public static final Parcelable.Creator<PoiSearchModel> CREATOR = new Parcelable.Creator<PoiSearchModel>() {
        @Override
        public PoiSearchModel createFromParcel(Parcel source) {
            return new PoiSearchModel(source);
        }

        @Override
        public PoiSearchModel[] newArray(int size) {
            return new PoiSearchModel[size];
        }
    };

    protected PoiSearchModel(Parcel in) {
        this.shopName = in.readString();
        this.shopAddress = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.curLatitude = in.readDouble();
        this.curLongitude = in.readDouble();
        this.province = in.readString();
        this.provinceId = in.readString();
        this.city = in.readString();
        this.cityCode = in.readString();
        this.adName = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 written by writeToParcel.
        this.isLocation = in.readByte() != 0;
    }
}
