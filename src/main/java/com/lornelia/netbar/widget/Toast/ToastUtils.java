/*
 * Shows short toasts from a string or a string resource id, using the application context, so no
 * activity is needed.
 */
package com.lornelia.netbar.widget.Toast;

import android.widget.Toast;

import com.lornelia.netbar.App;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(App.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
