/*
 * Stand-in for the Baidu Map SDK (not served): ll2point turns a LatLng into the map engine's point;
 * getDistance gives the great-circle distance between two points, in metres.
 */
package com.baidu.mapapi.model;

import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.utils.DistanceUtil;

public class CoordUtil {

    public static GeoPoint ll2point(LatLng latLng) {
        return latLng == null ? null : new GeoPoint(latLng.latitude, latLng.longitude);
    }

    public static double getDistance(GeoPoint a, GeoPoint b) {
        return DistanceUtil.getDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
