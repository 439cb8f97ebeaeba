/*
 * Wraps android Log at info, debug and warn levels behind one static switch. The switch is off
 * until setLogEnabled(true), so every call is dropped while it is off.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import android.util.Log;

/**
 * SDK 内部日志，setLogEnabled(true) 后才输出
 */
public class DebugLogUtil {
    /**
     * Process-wide, covering all tags at once.
     */
    private static boolean sLogEnabled = false;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void log(String tag, String msg) {
        if (sLogEnabled) Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (sLogEnabled) Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (sLogEnabled) Log.w(tag, msg);
    }
}
