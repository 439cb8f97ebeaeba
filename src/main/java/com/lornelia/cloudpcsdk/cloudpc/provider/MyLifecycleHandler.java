/*
 * Tracks the most recently resumed Activity in a static weak reference, for code that needs an
 * Activity but only has another Context. It updates only once it is registered as an Application's
 * lifecycle callback.
 */
package com.lornelia.cloudpcsdk.cloudpc.provider;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 记录当前前台界面（SDK 的 loading 在非 Activity 的 Context 下显示到这里）
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * A weak reference so the record does not keep a finished Activity in memory. `get()` may
     * therefore return null even before `onActivityDestroyed`.
     */
    private static WeakReference<Activity> sCurrent = new WeakReference<>(null);

    public static Activity getCurrentActivity() {
        return sCurrent.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume marks the foreground Activity. Moving from A to B replaces A with B when B
        // resumes.
        sCurrent = new WeakReference<>(activity);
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
        // Clears only if the destroyed Activity is the one recorded. If B is already resumed when
        // A is destroyed, B stays current.
        if (sCurrent.get() == activity) {
            sCurrent = new WeakReference<>(null);
        }
    }
}
