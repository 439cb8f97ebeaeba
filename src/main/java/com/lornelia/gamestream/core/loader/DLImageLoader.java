package com.lornelia.gamestream.core.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * SDK 内部图片加载入口，转交给接入方设置的 IDLImageLoader
 */
public class DLImageLoader {
    private static final DLImageLoader instance = new DLImageLoader();
    private IDLImageLoader mLoader;

    private DLImageLoader() {
    }

    public static DLImageLoader getInstance() {
        return instance;
    }

    public void init(IDLImageLoader loader) {
        this.mLoader = loader;
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        if (mLoader != null) {
            mLoader.displayImage(context, url, imageView);
        }
    }
}
