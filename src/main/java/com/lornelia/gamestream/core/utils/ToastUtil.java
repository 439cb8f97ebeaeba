/*
 * Singleton that shows short toasts using the context saved by GameStreamInit, so callers pass no
 * context. Before that init, nothing is shown.
 */
package com.lornelia.gamestream.core.utils;

import android.content.Context;
import android.widget.Toast;

import com.lornelia.gamestream.core.init.GameStreamInit;

public class ToastUtil {
    private static final ToastUtil instance = new ToastUtil();

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return instance;
    }

    /**
     * GameStreamInit.init 之前没有 Context，不显示
     */
    public void show(String msg) {
        Context context = GameStreamInit.getContext();
        if (context != null) {
            // Toast.makeText throws when called on a thread without a Looper.
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
