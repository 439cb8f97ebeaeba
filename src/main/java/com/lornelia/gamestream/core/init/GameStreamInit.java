/*
 * Keeps the application context in a static field for gamestream helpers such as ToastUtil.
 * getContext returns null until init has run.
 */
package com.lornelia.gamestream.core.init;

import android.content.Context;

/**
 * 保存应用 Context，供 gamestream 工具类使用
 */
public class GameStreamInit {
    private static Context sContext;

    public static void init(Context context) {
        // Storing the application context rather than the caller's means no Activity is held after
        // it ends.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
