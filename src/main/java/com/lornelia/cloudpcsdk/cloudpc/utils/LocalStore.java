/*
 * Reads and writes string values in a private SharedPreferences file named dl_local_store, always
 * reached through the application context.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储（"UserPhoneNum" 为 SDK 用户名，会员自动登录时使用）
 */
public class LocalStore {
    private static final String SP_NAME = "dl_local_store";

    private static SharedPreferences sp(Context context) {
        // Going through the application context means any Activity or Service context opens the
        // same file.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply() writes to disk in the background, but a following get already sees the new
        // value.
        sp(context).edit().putString(key, value).apply();
    }

    public static Object get(Context context, String key, Object defValue) {
        // defValue must be a String or null, since any other type throws ClassCastException at the
        // cast.
        return sp(context).getString(key, (String) defValue);
    }
}
