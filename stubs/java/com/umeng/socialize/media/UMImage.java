// Stand-in for Umeng share's UMImage (com.umeng.umsdk:share-core), which no registry here serves.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
