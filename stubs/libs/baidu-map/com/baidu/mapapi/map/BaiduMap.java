/*
 * Stand-in for the Baidu Map SDK (not served): the map of a MapView. It keeps what is put on it:
 * the overlays (addOverlay), the shown info window, the centre and zoom level (animateMapStatus),
 * the my-location layer (enabled flag, data, configuration) and the map type; clear() removes the
 * overlays and the info window. The MapView shows this state (see MapView).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mapView;
    final List<OverlayOptions> overlays = new ArrayList<>();
    InfoWindow infoWindow;
    LatLng center;
    float zoom = 12;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    MyLocationConfiguration myLocationConfiguration;
    private int mapType = MAP_TYPE_NORMAL;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        mapView.refresh();
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
        mapView.refresh();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        mapView.refresh();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        zoom = update.zoom;
        mapView.refresh();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.refresh();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.refresh();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    void zoomBy(float amount) {
        zoom += amount;
        mapView.refresh();
    }
}
