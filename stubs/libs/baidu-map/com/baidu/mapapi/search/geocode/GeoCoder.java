/*
 * Stand-in for the Baidu Map SDK (not served): turns an address into a point. There is no geocoding
 * service here: every address is answered, with NO_ERROR, by the place of the system properties
 * wxh.geocode.lat / wxh.geocode.lng when set, otherwise by the place of the location setting
 * (wxh.location.lat / wxh.location.lng, see com.baidu.location.LocationSetting), on the main
 * looper, to the listener set; after destroy() nothing is answered.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(final GeoCodeOption option) {
        if (destroyed) {
            return false;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                LatLng point = new LatLng(
                        Double.parseDouble(System.getProperty("wxh.geocode.lat", String.valueOf(LocationSetting.latitude()))),
                        Double.parseDouble(System.getProperty("wxh.geocode.lng", String.valueOf(LocationSetting.longitude()))));
                listener.onGetGeoCodeResult(new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, point));
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
