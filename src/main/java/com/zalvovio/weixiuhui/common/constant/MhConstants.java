/*
 * Base addresses for the portal clients; both REAL values read the same wxh.host property once at
 * class load, so when it is set they resolve to the same host.
 */
package com.zalvovio.weixiuhui.common.constant;

/**
 * U、学院等客户端的常量类
 */
public class MhConstants {

    public static final String MH_U_tEST_ENVIRONMENT = "http://rest-u.test.portal.example";
    public static final String MH_U_REAL_ENVIRONMENT = System.getProperty("wxh.host", "http://rest-u.service.example");
    public static final String MH_XUE_DEV_ENVIRONMENT = "http://rest-xue.test.portal.example";
    public static final String MH_XUE_REAL_ENVIRONMENT = System.getProperty("wxh.host", "http://rest-xue.service.example");

}
