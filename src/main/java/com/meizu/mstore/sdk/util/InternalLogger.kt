/*
 * Sends SDK log lines to android.util.Log under one fixed tag. debug and verbose print only when
 * MzAppCenterPlatform reports debuggable, while error always prints.
 */
package com.meizu.mstore.sdk.util

import android.util.Log
import com.meizu.mstore.sdk.MzAppCenterPlatform

/**
 * 内部日志类
 */
internal object InternalLogger {

    fun debug(msg: String) {
        if (MzAppCenterPlatform.getDebuggable()) {
            Log.d("MzAppCenterPlatform:1.0.2", msg)
        }
    }

    fun verbose(msg: String) {
        if (MzAppCenterPlatform.getDebuggable()) {
            Log.v("MzAppCenterPlatform:1.0.2", msg)
        }
    }

    fun error(msg: String) {
        Log.e("MzAppCenterPlatform:1.0.2", msg)
    }
}
