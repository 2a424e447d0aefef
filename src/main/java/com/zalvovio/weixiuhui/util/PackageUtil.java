package com.zalvovio.weixiuhui.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * This app's package information.
 */
public class PackageUtil {

    /**
     * The installed version code; 0 when it cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
