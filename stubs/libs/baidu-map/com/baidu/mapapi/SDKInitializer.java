/*
 * Stand-in for the Baidu Map SDK (not served): initialize(context) readies the map classes for the
 * application. The SDK's key check needs Baidu's server, which is not here: no check result is
 * broadcast (the constants name the broadcasts a caller may listen for).
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "com.baidu.mapapi.permission_check_error";
    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_OK = "com.baidu.mapapi.permission_check_ok";
    public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "com.baidu.mapapi.network_error";
    public static final String SDK_BROADTCAST_INTENT_EXTRA_INFO_KEY_ERROR_CODE = "error_code";

    private static Context applicationContext;

    public static synchronized void initialize(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }
}
