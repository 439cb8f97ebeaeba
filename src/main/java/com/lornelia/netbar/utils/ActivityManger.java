package com.lornelia.netbar.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Keeps the open activities keyed by simple class name, in the order they were added; the last
 * one is the current activity.
 */
public class ActivityManger {
    private static final ActivityManger sManger = new ActivityManger();
    private final LinkedHashMap<String, WeakReference<Activity>> mActivities = new LinkedHashMap<>();

    public static ActivityManger getManger() {
        return sManger;
    }

    public void addActivity(Activity activity) {
        String name = activity.getClass().getSimpleName();
        mActivities.remove(name);
        mActivities.put(name, new WeakReference<>(activity));
    }

    public Activity get(String name) {
        WeakReference<Activity> ref = mActivities.get(name);
        return ref == null ? null : ref.get();
    }

    /**
     * A copy, so callers may finish activities while walking it.
     */
    public HashMap<String, WeakReference<Activity>> getAll() {
        return new LinkedHashMap<>(mActivities);
    }

    public Activity getCurrentAct() {
        Activity current = null;
        for (WeakReference<Activity> ref : mActivities.values()) {
            if (ref.get() != null) current = ref.get();
        }
        return current;
    }

    /**
     * 移除并关闭activity
     */
    public void closeActivity(Activity activity) {
        String name = activity.getClass().getSimpleName();
        if (get(name) == activity) {
            mActivities.remove(name);
        }
        // An activity being destroyed (e.g. from its onDestroy) is only removed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * 关闭所有activity
     *
     * @param includeCurrent false keeps the current activity open
     */
    public void closeAll(boolean includeCurrent) {
        Activity current = getCurrentAct();
        for (WeakReference<Activity> ref : getAll().values()) {
            Activity activity = ref.get();
            if (activity != null && (includeCurrent || activity != current)) {
                closeActivity(activity);
            }
        }
    }
}
