/*
 * Holds SDK-wide state in static fields: the application Context, which SPController reads, and a
 * pre-release flag.
 */
package com.lornelia.base.components;

import android.content.Context;

/**
 * SDK 运行环境信息
 */
public class AppInfo {
    private static Context sContext;
    private static boolean sPreRelease;

    /**
     * 保存应用 Context
     */
    public static void setDevelopMode(Context context) {
        // Keeps the application Context rather than the passed one, so the static field does not
        // hold on to a short-lived Activity.
        sContext = context.getApplicationContext();
    }

    public static void setPreRelease(boolean preRelease) {
        sPreRelease = preRelease;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isPreRelease() {
        return sPreRelease;
    }
}
