/*
 * Gives app-wide Resources through MyApplication.getInstance(), available once onCreate has run.
 */
package com.zalvovio.weixiuhui.app;

import android.content.res.Resources;

public class ResourceManager {

    public static Resources getResources() {
        return MyApplication.getInstance().getResources();
    }
}
