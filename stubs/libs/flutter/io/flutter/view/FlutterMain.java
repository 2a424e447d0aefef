/*
 * Stand-in for the Flutter engine (not served): startInitialization(context) prepares the engine
 * for the application once (here: it keeps the application context; there is no Flutter runtime
 * to load). FlutterEngine calls it too, so an engine is never made before it.
 */
package io.flutter.view;

import android.content.Context;

public final class FlutterMain {

    private static Context applicationContext;

    private FlutterMain() {
    }

    public static synchronized void startInitialization(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }
}
