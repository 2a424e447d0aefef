package com.zalvovio.weixiuhui.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu location client with its listener: initLocation sets the options (Baidu
 * coordinates bd09ll, high accuracy with GPS, address wanted) and starts it.
 */
public class BaiduLbsUtil {

    private final LocationClient mLocationClient;

    public BaiduLbsUtil(Context context, BDLocationListener listener) {
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(listener);
    }

    public LocationClient getmLocationClient() {
        return mLocationClient;
    }

    /**
     * @param scanSpan milliseconds between fixes; 0 asks for a single fix
     */
    public void initLocation(int scanSpan) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(scanSpan);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }
}
