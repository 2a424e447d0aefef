package com.zalvovio.weixiuhui.application;

import android.app.Activity;

import com.zalvovio.weixiuhui.app.ActivityManager;

/**
 * The legacy screens' handle on the app: they register with it and leave the app through it.
 * It keeps its activities on the app's one activity stack (app.ActivityManager).
 */
public class AppContext {

    private static AppContext instance;

    private AppContext() {
    }

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        ActivityManager.getInstance().addActivity(activity);
    }

    /**
     * Leaves the app by finishing every open activity.
     */
    public void exit() {
        ActivityManager.getInstance().finishAllActivity();
    }
}
