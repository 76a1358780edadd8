/*
 * Tracks screens that call addActivity in a list, drops them from it when the platform reports
 * them destroyed, and finishes them all in dismiss. The first addActivity call registers a single
 * lifecycle callback on the application, and later calls only add to the list. setCurrentActivity
 * records one more screen that dismiss also finishes, even if it never registered.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens that register themselves, so the app can close them all at once.
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<Activity>();
    private Activity currentActivity;
    private boolean callbacksRegistered;

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // The flag keeps to one callback for the whole app; registering once per screen would run
        // the removal once for each registration.
        if (!callbacksRegistered) {
            callbacksRegistered = true;
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Keeps destroyed screens out of the list; for a screen that never registered,
                    // remove simply finds nothing.
                    activities.remove(a);
                }
            });
        }
        activities.add(activity);
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Finishes every registered screen and the current one, leaving the app.
     */
    public void dismiss() {
        // The contains check keeps a current screen that also registered itself from appearing
        // twice in the list.
        if (currentActivity != null && !activities.contains(currentActivity)) {
            activities.add(currentActivity);
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here rather than left to onActivityDestroyed, since finish only starts closing a
        // screen.
        activities.clear();
        currentActivity = null;
    }
}
