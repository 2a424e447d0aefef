/*
 * Wraps android.util.Log behind one static switch, debugMode, read by every logging method on each
 * call, so nothing reaches logcat once setDebugMode(false) has run.
 */
package com.zalvovio.weixiuhui.util;

import android.util.Log;

/**
 * App log under one tag. setDebugMode(false) silences it. Throwables are logged with their stack
 * trace.
 */
public class Logger {

    private static final String TAG = "weixiuhui";
    /**
     * Starts true, so logging is on until setDebugMode(false) is called.
     */
    private static boolean debugMode = true;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void e(Object msg) {
        if (!debugMode) {
            return;
        }
        if (msg instanceof Throwable) {
            Throwable t = (Throwable) msg;
            // String.valueOf turns a null message into "null"; passing t makes Log print the stack
            // trace.
            Log.e(TAG, String.valueOf(t.getMessage()), t);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /**
     * Logs under the caller's tag instead of TAG.
     */
    public static void e(String tag, Object msg) {
        if (debugMode) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (debugMode) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (debugMode) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
