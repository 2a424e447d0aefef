/*
 * Stand-in for MobSDK (the base of ShareSDK, not served): init keeps the application context and
 * the app key and secret. There is no Mob service here.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;
    private static String appKey;
    private static String appSecret;

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized void init(Context ctx, String key, String secret) {
        context = ctx.getApplicationContext();
        appKey = key;
        appSecret = secret;
    }
}
