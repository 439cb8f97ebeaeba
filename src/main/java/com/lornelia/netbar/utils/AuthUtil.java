/*
 * Builds the text that request signing hashes: keys are sorted in ascending order, the auth key is
 * dropped, and the remaining pairs are joined as key=value with &.
 */
package com.lornelia.netbar.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 请求签名：参数按键名升序排列（不含auth），拼成 k1=v1&k2=v2 ，再由调用方做MD5
 */
public class AuthUtil {

    public static String getAuth(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // Skipping auth means a map that already holds its signature produces the same text;
            // for example {b=2, auth=x, a=1} gives a=1&b=2.
            if ("auth".equals(key)) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(key).append('=').append(map.get(key));
        }
        return sb.toString();
    }
}
