package com.zalvovio.weixiuhui.util;

import android.content.Context;
import android.os.Build;

/**
 * App version and phone model.
 */
public class PhoneInfoUtil {

    /**
     * The installed version code of this app; 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        return PackageUtil.getAppVersionCode(context);
    }

    /**
     * The phone's model name, e.g. "OPPO R11".
     */
    public static String getModelName() {
        return Build.MODEL;
    }
}
