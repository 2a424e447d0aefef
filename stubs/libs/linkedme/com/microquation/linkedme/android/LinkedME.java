/*
 * Stand-in for the LinkedME deep link SDK (not served): the SDK's one instance, made with the app
 * key (getInstance(context, key)), with its settings: whether a link opens its screen at once
 * (setImmediate: kept; here every link is handed on as below) and which activity handles links
 * (setHandleActivity). There is no link service here: a link is read from the intent that opens
 * the app. When a screen of the app is created by an ACTION_VIEW intent whose data is a link (a URI
 * with a host), the handle activity is started once that screen's onCreate is over, with the
 * link's properties under the extra "lmLinkProperties": each query parameter of the URI as a
 * control parameter, and the URI as the link.
 */
package com.microquation.linkedme.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.microquation.linkedme.android.util.LinkProperties;

public final class LinkedME {

    private static LinkedME instance;

    private final String key;
    private boolean immediate;
    private String handleActivity;

    private LinkedME(Context context, String key) {
        this.key = key;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
                Intent opened = activity.getIntent();
                Uri link = opened.getData();
                if (handleActivity == null || !Intent.ACTION_VIEW.equals(opened.getAction()) || link == null || link.getHost() == null) {
                    return;
                }
                final LinkProperties properties = new LinkProperties();
                for (String name : link.getQueryParameterNames()) {
                    properties.addControlParameter(name, link.getQueryParameter(name));
                }
                properties.setLMLink(link.toString());
                final Intent handle = new Intent().setClassName(activity, handleActivity).putExtra("lmLinkProperties", properties);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(handle);
                    }
                });
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
            }
        });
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
