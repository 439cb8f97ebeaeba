/*
 * Reads and writes SDK settings in one private SharedPreferences file through a single shared
 * instance. Every call looks up the file through AppInfo's Context, so calls made before that
 * Context is set read back the given defaults and drop their writes.
 */
package com.lornelia.base.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornelia.base.components.AppInfo;

/**
 * SDK 的 SharedPreferences 存取；AppInfo 还没有 Context 时读返回默认值，写不保存
 */
public class SPController {
    private static final String SP_NAME = "dl_sdk_config";
    private static final SPController instance = new SPController();

    private SPController() {
    }

    public static SPController getInstance() {
        return instance;
    }

    /**
     * Returns null until AppInfo holds a Context, and every public method checks for that.
     */
    private SharedPreferences sp() {
        Context context = AppInfo.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void setStringValue(String key, String value) {
        SharedPreferences sp = sp();
        // apply() makes the value visible to later reads at once but writes it to disk in the
        // background.
        if (sp != null) sp.edit().putString(key, value).apply();
    }

    public void setBooleanValue(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp != null) sp.edit().putBoolean(key, value).apply();
    }

    public void setIntValue(String key, int value) {
        SharedPreferences sp = sp();
        if (sp != null) sp.edit().putInt(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getString(key, defValue);
    }
}
