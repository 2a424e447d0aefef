package com.zalvovio.weixiuhui.util;

import android.app.Activity;

/**
 * Activity state checks.
 */
public class ActivityUtils {

    /**
     * True when the activity is null, finishing or destroyed, so it must not load views any more.
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
