/*
 * Wraps android.util.Log so that a call prints only while the "app_log_debug" preference is true,
 * and json pretty-prints objects and arrays first. The switch is read again on every call, so
 * turning it on or off takes effect at once.
 */
package com.lornelia.netbar.utils.log;

import android.util.Log;

import com.lornelia.netbar.App;
import com.lornelia.netbar.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's log: prints only while the developer settings' log switch ("app_log_debug") is on.
 */
public class MLog {
    private static final String TAG = "netbar";

    private static boolean on() {
        // Without an app context nothing is printed and preferences are never read, which keeps
        // calls made before the context exists harmless.
        return App.getAppContext() != null && (Boolean) SPUtils.get(App.getAppContext(), "app_log_debug", false);
    }

    public static void e(String msg) {
        // String.valueOf turns a null message into the text "null".
        if (on()) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (on()) Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (on()) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (on()) Log.i(TAG, String.valueOf(msg));
    }

    /**
     * 格式化输出JSON，不是JSON时原样输出
     */
    public static void json(String tag, String json) {
        if (!on()) return;
        String text = json;
        try {
            // Leading and trailing spaces are ignored when choosing between object and array; any
            // other text is logged unchanged, and parsed JSON is indented by two spaces.
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(2);
            }
        } catch (JSONException e) {
            // not JSON: print as is
        }
        Log.d(tag, text);
    }
}
