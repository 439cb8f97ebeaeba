package com.lornelia.netbar.utils;

import android.content.Context;

import com.lornelia.netbar.App;

/**
 * 设计尺寸表
 * px[n] is the id of the dimen resource "px&lt;n&gt;" (n design pixels), or 0 when the
 * app defines no such dimen.
 */
public class Dimens {
    public static final int[] px = new int[721];

    static {
        Context context = App.getAppContext();
        for (int i = 0; i < px.length; i++) {
            px[i] = context.getResources().getIdentifier("px" + i, "dimen", context.getPackageName());
        }
    }
}
