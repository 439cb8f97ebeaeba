/*
 * Reads the CHANNEL entry from the application's manifest meta-data and returns it as a string, or
 * null when the entry is absent or the package lookup fails.
 */
package com.lornelia.netbar.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号
 * The application meta-data "CHANNEL" of the manifest.
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // String.valueOf also covers numeric meta-data, which Bundle stores as a number,
                // so a numeric channel comes back as its digits.
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
