// Stand-in for youth Banner 1.4's ImageLoaderInterface (com.youth.banner:banner), which no
// registry here serves: makes and fills the view of one banner page.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
