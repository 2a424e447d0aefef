package com.zalvovio.weixiuhui.http.bussnise.restapi;

import com.zalvovio.weixiuhui.common.constant.Constants;
import com.zalvovio.weixiuhui.common.constant.MhConstants;
import com.zalvovio.weixiuhui.http.bussnise.BaseApi;

/**
 * The MHService instances on the hosts of MhConstants: getStringService on the U host,
 * getCommonGsonService and getCommonStringService on the college host. The test hosts are used
 * while Constants.BASE_URL is the test environment, the real ones otherwise. Each service is built
 * once per host and built again when the host has changed since.
 */
public class MHApi {

    private static String stringBase;
    private static MHService stringService;
    private static String commonGsonBase;
    private static MHService commonGsonService;
    private static String commonStringBase;
    private static MHService commonStringService;

    private static boolean isTest() {
        return Constants.TEST_ENVIRONMENT.equals(Constants.BASE_URL);
    }

    private static String uHost() {
        return (isTest() ? MhConstants.MH_U_tEST_ENVIRONMENT : MhConstants.MH_U_REAL_ENVIRONMENT) + "/";
    }

    private static String xueHost() {
        return (isTest() ? MhConstants.MH_XUE_DEV_ENVIRONMENT : MhConstants.MH_XUE_REAL_ENVIRONMENT) + "/";
    }

    public static synchronized MHService getStringService() {
        String base = uHost();
        if (stringService == null || !base.equals(stringBase)) {
            stringService = BaseApi.getRetrofitByStringConverter(base).create(MHService.class);
            stringBase = base;
        }
        return stringService;
    }

    public static synchronized MHService getCommonGsonService() {
        String base = xueHost();
        if (commonGsonService == null || !base.equals(commonGsonBase)) {
            commonGsonService = BaseApi.getRetrofitByGsonConverter(base).create(MHService.class);
            commonGsonBase = base;
        }
        return commonGsonService;
    }

    public static synchronized MHService getCommonStringService() {
        String base = xueHost();
        if (commonStringService == null || !base.equals(commonStringBase)) {
            commonStringService = BaseApi.getRetrofitByStringConverter(base).create(MHService.class);
            commonStringBase = base;
        }
        return commonStringService;
    }
}
