// Stand-in for the unidentified channel reader com.c.a.a.i (most likely a Walle-style reader that
// looks for a channel block in the signed APK), which no registry here serves. This build's APK
// carries no such channel block, so it finds none and returns null; the caller then falls back to
// ChannelUtil (the manifest meta-data).
package com.c.a.a;

import android.content.Context;

public class i {

    public static String a(Context context) {
        return null;
    }
}
