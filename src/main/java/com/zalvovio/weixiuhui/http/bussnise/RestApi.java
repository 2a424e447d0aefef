package com.zalvovio.weixiuhui.http.bussnise;

import com.zalvovio.weixiuhui.common.constant.CommonData;

/**
 * Holds the two RestService instances (Retrofit 2 + RxJava 1) on the bare host CommonData.HOST:
 * the paths of RestService carry their service prefix. getGsonService parses bodies with Gson,
 * getStringService hands them over as text. Each is built once, from the host at that time;
 * reset() drops both, so that the next call builds them on the current host.
 */
public class RestApi {

    private static RestService gsonService;
    private static RestService stringService;

    public static synchronized RestService getGsonService() {
        if (gsonService == null) {
            gsonService = BaseApi.getRetrofitByGsonConverter(CommonData.HOST + "/").create(RestService.class);
        }
        return gsonService;
    }

    public static synchronized RestService getStringService() {
        if (stringService == null) {
            stringService = BaseApi.getRetrofitByStringConverter(CommonData.HOST + "/").create(RestService.class);
        }
        return stringService;
    }

    /**
     * Called when the environment (and with it CommonData.HOST) changes.
     */
    public static synchronized void reset() {
        gsonService = null;
        stringService = null;
    }
}
