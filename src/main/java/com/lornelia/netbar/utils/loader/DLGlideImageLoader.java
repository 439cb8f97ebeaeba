/*
 * Adapter that sends the game-stream SDK's image requests to the app's Glide helper, passing the
 * context, URL and target view straight on.
 */
package com.lornelia.netbar.utils.loader;

import android.content.Context;
import android.widget.ImageView;

import com.lornelia.gamestream.core.loader.IDLImageLoader;
import com.lornelia.netbar.utils.GlideUtils;

/**
 * SDK的图片加载交给Glide
 */
public class DLGlideImageLoader implements IDLImageLoader {

    @Override
    public void displayImage(Context context, String url, ImageView imageView) {
        GlideUtils.loadUrl(context, url, imageView);
    }
}
