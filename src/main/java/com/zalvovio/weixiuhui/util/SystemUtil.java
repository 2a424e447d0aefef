package com.zalvovio.weixiuhui.util;

import android.os.Build;

import java.util.Locale;

/**
 * Facts about the phone for the web page.
 */
public class SystemUtil {

    /**
     * The system language code, e.g. "zh".
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The Android release, e.g. "10".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
