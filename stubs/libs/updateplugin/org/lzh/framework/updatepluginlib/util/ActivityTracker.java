/*
 * Stand-in for UpdatePlugin (not served): started with the app by a content provider declared in
 * the app's manifest; keeps the activity in front, on which the update dialogs are shown. A host
 * that creates no content providers (Robolectric) gets it registered by UpdateConfig.getConfig(),
 * which the app calls in its Application.onCreate.
 */
package org.lzh.framework.updatepluginlib.util;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityTracker extends ContentProvider {

    private static WeakReference<Activity> top = new WeakReference<>(null);

    /** The activity resumed last and not destroyed since, or null. */
    public static Activity top() {
        Activity activity = top.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    private static WeakReference<Application> registered = new WeakReference<>(null);

    @Override
    public boolean onCreate() {
        register((Application) getContext().getApplicationContext());
        return true;
    }

    /** Registers with the running application (ActivityThread.currentApplication), if there is one. */
    public static void registerCurrentApplication() {
        try {
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (application instanceof Application) {
                register((Application) application);
            }
        } catch (ReflectiveOperationException e) {
            // not on Android: nothing to track
        }
    }

    private static synchronized void register(Application application) {
        if (registered.get() == application) {
            return;
        }
        registered = new WeakReference<>(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                top = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (top.get() == activity) {
                    top = new WeakReference<>(null);
                }
            }
        });
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
