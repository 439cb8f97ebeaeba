/*
 * Implemented by the integrator to load the image at url into imageView, given a Context.
 */
package com.lornelia.gamestream.core.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载接口，由接入方实现（如 Glide）
 */
public interface IDLImageLoader {
    void displayImage(Context context, String url, ImageView imageView);
}
