package com.evmeto.lib.util.activity;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, oldest first: each BaseActivity adds itself on create and removes itself on
 * destroy, so the app can finish one kind of screen, or all of them on exit.
 */
public class ActivityStack {

    private static ActivityStack instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen of the given class. */
    public synchronized void finishActivity(Class<?> clz) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }

    public synchronized void finishAll() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** Leaves the app: every screen is finished; with killProcess the process ends too. */
    public void exit(Context context, boolean killProcess) {
        finishAll();
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
