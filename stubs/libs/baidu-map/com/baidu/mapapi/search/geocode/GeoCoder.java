/*
 * Stand-in for the Baidu Map SDK (not served): turns an address into a point. There is no geocoding
 * service here: the address is looked up in the table below, the places that the server stand-in's
 * seed (stubs/server/seed.json) names: its customers' addresses (as the orders give them, with the
 * points the orders carry), its projects' and its appraisals' addresses. A known address is
 * answered with its point and NO_ERROR, any other with no point and RESULT_NOT_FOUND, on the main
 * looper, to the listener set; after destroy() nothing is answered.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.HashMap;
import java.util.Map;

public class GeoCoder {

    private static final Map<String, LatLng> KNOWN = new HashMap<>();

    static {
        known("建国路88号1号楼1201", 39.92, 116.46);
        known("光华路5号院3号楼502", 39.93, 116.47);
        known("东三环中路9号2单元301", 39.94, 116.48);
        known("朝阳北路101号8号楼606", 39.95, 116.49);
        known("团结湖路2号楼1门402", 39.96, 116.45);
        known("三里屯路19号院7号楼", 39.90, 116.46);
        known("工体北路4号院2号楼", 39.91, 116.47);
        known("东大桥路8号", 39.92, 116.48);
        known("呼家楼北街3号", 39.93, 116.49);
        known("金台路12号", 39.94, 116.45);
        known("甜水园街6号", 39.95, 116.46);
        known("朝阳门外大街20号", 39.96, 116.47);
        known("北京市朝阳区望京SOHO T1", 39.9962, 116.4812);
        known("北京市朝阳区酒仙桥路10号", 39.9710, 116.4955);
        known("北京市朝阳区将台路5号", 39.9719, 116.4897);
    }

    private static void known(String address, double latitude, double longitude) {
        KNOWN.put(address, new LatLng(latitude, longitude));
    }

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
                LatLng point = KNOWN.get(option.address);
                listener.onGetGeoCodeResult(new GeoCodeResult(
                        point != null ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND, point));
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
