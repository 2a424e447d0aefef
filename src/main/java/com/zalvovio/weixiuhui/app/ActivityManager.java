package com.zalvovio.weixiuhui.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open activities, filled by the base activities and fragments: added in onCreate,
 * removed in onDestroy. The top is the newest.
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * Pushes the activity, also when it is already on the stack (a host activity is added again
     * by each of its fragments).
     */
    public void addActivity(Activity activity) {
        if (activity != null) {
            activityStack.push(activity);
        }
    }

    /**
     * Takes every entry of the activity off the stack.
     */
    public void removeFromStack(Activity activity) {
        activityStack.removeAll(Collections.singleton(activity));
    }

    /**
     * The newest activity, or null when none is open.
     */
    public Activity getTopInstance() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    /**
     * The newest open activity of the class, or null.
     */
    public Activity findActivityByClass(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every open activity of the class.
     */
    public void finishActivityByClass(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    /**
     * Finishes every open activity except those of the given classes.
     */
    public void finishActivityWithout(Class<?>... keep) {
        List<Class<?>> kept = Arrays.asList(keep);
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!kept.contains(activity.getClass())) {
                finish(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finish(activity);
        }
        activityStack.clear();
    }

    private void finish(Activity activity) {
        removeFromStack(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
