package com.velvodor.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open activities, so that a screen can close others by class (for example the
 * settings screens behind a password change).
 */
public class AppManager {
    /**
     * The stack is static and shared by the whole app. An activity must be removed when it is
     * destroyed, or the stack keeps holding it.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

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

    /** Finishes every open activity of the given class. */
    public static void finishActivityClass(Class<?> cls) {
        // The loop walks a copy, so the stack may change while activities finish.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Only the exact class matches. Subclasses of cls stay open.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
