/*
 * Serializes any object to JSON with one shared Gson instance that is reused across calls.
 */
package com.lornelia.netbar.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String ToJsonString(Object object) {
        return GSON.toJson(object);
    }
}
