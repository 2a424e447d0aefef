/*
 * Stand-in for the Baidu Map SDK (not served): a point as the map engine keeps it (CoordUtil.ll2point).
 * The stand-in keeps degrees.
 */
package com.baidu.mapapi.model.inner;

public class GeoPoint {

    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
