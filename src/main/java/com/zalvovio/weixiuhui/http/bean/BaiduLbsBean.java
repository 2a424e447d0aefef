/*
 * Carries a longitude, a latitude and a user location string, set either all at once through the
 * three-argument constructor or one by one through the setters.
 */
package com.zalvovio.weixiuhui.http.bean;

/**
 * 功能：百度地图LBS云请求数据
 */

public class BaiduLbsBean {
    private double longitude;
    private double latitude;
    private String userlocation;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setUserlocation(String userlocation) {
        this.userlocation = userlocation;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getUserlocation() {
        return userlocation;
    }

    /**
     * Ignores its argument, so longitude and latitude stay 0.0 and userlocation stays null until
     * the setters are called.
     */
    public BaiduLbsBean(String ww) {
    }

    public BaiduLbsBean(double longitude, double latitude, String userlocation) {
        super();
        this.longitude = longitude;
        this.latitude = latitude;
        this.userlocation = userlocation;
    }


}
