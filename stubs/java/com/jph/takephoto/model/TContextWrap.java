// Stand-in for TakePhoto 4.x's TContextWrap (com.jph.takephoto:takephoto_library), which no
// registry here serves.
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {

    private TContextWrap() {
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap();
    }
}
