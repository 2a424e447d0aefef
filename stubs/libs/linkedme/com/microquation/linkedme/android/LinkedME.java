/*
 * Stand-in for the LinkedME deep link SDK (not served): the SDK's one instance, made with the app
 * key (getInstance(context, key)), with its settings: whether a link opens its screen at once
 * (setImmediate) and which activity handles links (setHandleActivity; it receives the extras
 * "lmLinkProperties" and "lmUniversalObject"). There is no link service here: no link arrives by
 * itself.
 */
package com.microquation.linkedme.android;

import android.content.Context;

public final class LinkedME {

    private static LinkedME instance;

    private final String key;
    private boolean immediate;
    private String handleActivity;

    private LinkedME(Context context, String key) {
        this.key = key;
    }

    public static synchronized LinkedME getInstance(Context context, String key) {
        if (instance == null) {
            instance = new LinkedME(context, key);
        }
        return instance;
    }

    public static synchronized LinkedME getInstance() {
        return instance;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public void setHandleActivity(String activityClassName) {
        handleActivity = activityClassName;
    }
}
