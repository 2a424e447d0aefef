/*
 * Stand-in for the APICloud engine (not served): APICloud.initialize(Application) keeps the
 * application the engine runs in. The engine here is a plain android.webkit.WebView host
 * (ExternalActivity, SuperFragment); there is no widget package to unpack.
 */
package com.uzmap.pkg.openapi;

import android.app.Application;

public final class APICloud {

    private static Application application;

    private APICloud() {
    }

    public static void initialize(Application app) {
        application = app;
    }
}
