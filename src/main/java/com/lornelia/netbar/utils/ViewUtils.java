/*
 * Sets a view's layout height in pixels; the view must already have layout params, which it has
 * once it is attached to a parent.
 */
package com.lornelia.netbar.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
