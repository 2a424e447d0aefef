package com.zalvovio.weixiuhui.http.bussnise.restapi;

import com.zalvovio.weixiuhui.http.bean.GuideBean;
import com.zalvovio.weixiuhui.http.bean.SplashBean;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Calls to the U and college hosts (MhConstants), made through MHApi. The HTTP status is the
 * envelope, as for RestService.
 */
public interface MHService {

    /**
     * 查询今日金币是否已领取（U host）
     */
    @GET("rest/{token}/gold/getGoldStatus")
    Observable<Response<String>> getGoldStatus(@Path("token") String token);

    /**
     * 领取金币（U host）
     */
    @GET("rest/{token}/gold/getGold")
    Observable<Response<String>> getGold(@Path("token") String token);

    /**
     * 引导页图片（college host）
     */
    @GET("rest/common/getGuideImg")
    Observable<Response<GuideBean>> getGuideImg();

    /**
     * 启动页广告图片（college host）
     */
    @GET("rest/common/getSplashImg")
    Observable<Response<SplashBean>> getSplashImg();

    /**
     * 上报激活数据（college host）
     */
    @GET("rest/common/getActivationData")
    Observable<Response<String>> getActivationData(@Query("imei") String imei,
                                                   @Query("mac") String mac,
                                                   @Query("type") int type,
                                                   @Query("androidId") String androidId,
                                                   @Query("userAgent") String userAgent,
                                                   @Query("ip") String ip);
}
