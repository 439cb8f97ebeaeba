/*
 * Builds the string to sign from the request parameters: every key except auth, in ascending
 * order, joined as key=value pairs with &, with null values written as empty.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 待签名串：除 auth 外的全部参数按参数名升序，拼成 k1=v1&k2=v2（值不做 URL 编码，null 记为空串）
 */
public class SignatureBuilder {

    public static String build(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts by natural String order. For example, {b=2, auth=x, a=1} gives
        // a=1&b=2. A null key throws here.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("auth".equals(entry.getKey())) continue;
            // The & goes before every pair except the first.
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }
}
