/*
 * Stand-in for the Tencent XG push SDK (not served): the push settings (other vendors' channels,
 * their app ids and keys, debug logging), kept in memory. There is no push server here, so they
 * change nothing else.
 */
package com.tencent.android.tpush;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class XGPushConfig {

    private static final Map<String, Object> settings = new HashMap<>();

    public static synchronized void enableOtherPush(Context context, boolean enable) {
        settings.put("otherPush", enable);
    }

    public static synchronized void setMiPushAppId(Context context, String appId) {
        settings.put("miPushAppId", appId);
    }

    public static synchronized void setMiPushAppKey(Context context, String appKey) {
        settings.put("miPushAppKey", appKey);
    }

    public static synchronized void setMzPushAppId(Context context, String appId) {
        settings.put("mzPushAppId", appId);
    }

    public static synchronized void setMzPushAppKey(Context context, String appKey) {
        settings.put("mzPushAppKey", appKey);
    }

    public static synchronized void enableDebug(Context context, boolean debug) {
        settings.put("debug", debug);
    }

    public static synchronized void setHuaweiDebug(boolean debug) {
        settings.put("huaweiDebug", debug);
    }
}
