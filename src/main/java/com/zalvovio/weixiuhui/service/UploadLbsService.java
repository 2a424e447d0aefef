package com.zalvovio.weixiuhui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.Logger;

import java.util.HashMap;

/**
 * 上传师傅位置：started when the main page comes up. It takes one location fix and posts it with the
 * worker's token to the server (worker/location/submit), then stops. Without a logged-in worker
 * nothing is sent.
 */
public class UploadLbsService extends Service {

    private LocationClient mLocationClient;
    private boolean mUploading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String token = UserManager.getToken();
        if (TextUtils.isEmpty(token)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The splash page may start the service more than once; one fix at a time is enough.
        if (mLocationClient != null) {
            return START_NOT_STICKY;
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (mUploading) {
                    return;
                }
                mUploading = true;
                mLocationClient.stop();
                // A failed fix carries the placeholder coordinates 4.9E-324 (Double.MIN_VALUE).
                if (location == null || location.getLatitude() == Double.MIN_VALUE
                        || location.getLongitude() == Double.MIN_VALUE) {
                    stopSelf();
                    return;
                }
                upload(token, location);
            }
        });
        mLocationClient.start();
        return START_NOT_STICKY;
    }

    private void upload(String token, BDLocation location) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("longitude", String.valueOf(location.getLongitude()));
        params.put("latitude", String.valueOf(location.getLatitude()));
        params.put("address", location.getAddrStr() == null ? "" : location.getAddrStr());
        // HttpUtil blocks, so the post runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetData.UploadLbs(params);
                if (HttpUtil.httpStatusCode != 200) {
                    Logger.e("位置上传失败：" + HttpUtil.error_tip);
                }
                stopSelf();
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
