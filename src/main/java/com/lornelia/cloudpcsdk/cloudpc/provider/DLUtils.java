/*
 * Small static helpers for resource strings and null checks. The two `checkNotNull` overloads
 * differ: one only warns, the other throws.
 */
package com.lornelia.cloudpcsdk.cloudpc.provider;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.cloudpcsdk.cloudpc.api.DLConfig;
import com.lornelia.cloudpcsdk.sunmoonlib.util.DebugLogUtil;

public class DLUtils {

    public static String getString(Context context, int resId) {
        // Android throws Resources.NotFoundException if `resId` is not a string resource.
        return context.getString(resId);
    }

    /**
     * 为空时只记录日志，原样返回（调用方自行判断 null）
     */
    public static <T> T checkNotNull(T reference) {
        // Returns null unchanged, so the caller still has to handle null after this check.
        if (reference == null) {
            DebugLogUtil.warn(DLConfig.Helper.getInstance().getTAG(), "checkNotNull: null");
        }
        return reference;
    }

    /**
     * 参数为空（null 或空串）时抛出 NullPointerException(msg)
     */
    public static <T> T checkNotNull(T reference, String msg) {
        // Only CharSequence values are checked for emptiness. `""` with msg "appKey" throws
        // NullPointerException("appKey"), while an empty list passes.
        if (reference == null || (reference instanceof CharSequence && TextUtils.isEmpty((CharSequence) reference))) {
            throw new NullPointerException(msg);
        }
        return reference;
    }
}
