package com.zalvovio.weixiuhui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept for the web page, the Flutter pages and the app (environment name, the web
 * token, the guide time and values saved from script) in the preference file "banshou_sp".
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "banshou_sp";
    private static SharedPreferencesUtil instance;
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public void putSP(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * The stored value, or null when nothing is stored under key.
     */
    public String getSP(String key) {
        return sp.getString(key, null);
    }

    public String getSP(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
