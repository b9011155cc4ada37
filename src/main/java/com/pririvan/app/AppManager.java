/*
 * Process-wide registry of open activities. Activities register and unregister themselves, and
 * finishActivity or finishAllActivity closes them by class or all together.
 */
package com.pririvan.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open screens so they can be finished by class or all at once.
 */
public class AppManager {

    /**
     * Eager singleton, created when the class loads.
     */
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every open instance of the given class.
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because the stack is changed inside the loop. Removing from the stack
        // while iterating it directly would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            // Needs an exact class match, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        // Cleared after the loop, so nothing stays registered however each activity later
        // unregisters itself.
        activityStack.clear();
    }
}
