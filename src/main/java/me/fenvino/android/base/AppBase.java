/*
 * Tracks open activities in creation order. Once registered as lifecycle callbacks, each created
 * activity is pushed and each destroyed one removed, so the top is the newest one still alive. One
 * shared instance serves all callers through getAppManager.
 */
package me.fenvino.android.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * The stack of open activities, filled through the application's lifecycle callbacks.
 */
public class AppBase implements Application.ActivityLifecycleCallbacks {
    private static final AppBase INSTANCE = new AppBase();
    /**
     * java.util.Stack extends Vector, so each single add, remove or lastElement call is
     * synchronized on its own.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppBase getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first equal entry; an activity that is not on the stack leaves it unchanged.
        activityStack.remove(activity);
    }

    /**
     * Whether any activity is open.
     */
    public boolean isActivity() {
        return !activityStack.isEmpty();
    }

    /**
     * The activity opened last, or null.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * The open activity of the given class, or null.
     */
    public Activity getActivity(Class<?> cls) {
        // Compares exact classes, so a subclass of cls doesn't match. With two open instances of
        // cls, iteration starts at the bottom, so the oldest is returned.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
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
        removeActivity(activity);
    }
}
