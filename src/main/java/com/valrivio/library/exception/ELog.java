package com.valrivio.library.exception;

import android.util.Log;

/**
 * Logs caught exceptions with their stack trace under one tag.
 */
public final class ELog {

    private static final String TAG = "ELog";

    private ELog() {
    }

    public static void e(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
