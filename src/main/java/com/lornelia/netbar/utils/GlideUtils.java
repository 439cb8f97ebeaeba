/*
 * Wraps Glide 3 image loading for the app's views: plain loading, centre-cropped head images
 * without the fade animation, loading that skips both memory and disk cache, using a loaded
 * drawable as a view background, and prefetching into the disk cache. The resource-id overload
 * rounds the corners with RoundTransform.
 */
package com.lornelia.netbar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片加载(Glide 3)
 */
public class GlideUtils {

    public static void loadUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载图片资源并切圆角
     *
     * @param radius 圆角半径(px)
     */
    public static void loadUrl(Context context, int resId, ImageView imageView, int radius) {
        // The radius is in bitmap pixels, so the visible rounding changes if the view scales the
        // bitmap.
        Glide.with(context).load(resId).bitmapTransform(new RoundTransform(context, radius)).into(imageView);
    }

    public static void loadHeadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().centerCrop().into(imageView);
    }

    /**
     * 不使用缓存，每次都从网络加载
     */
    public static void loadNoneCacheUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    /**
     * 加载图片作为View的背景
     */
    public static void loadBg(Context context, final View view, String url) {
        // A SimpleTarget built without a size asks Glide for the image at its original size, not
        // at the view's size.
        Glide.with(context).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                view.setBackground(resource);
            }
        });
    }

    /**
     * 预先下载图片到磁盘缓存
     */
    public static void downloadImg(Context context, String url, int width, int height) {
        // downloadOnly fetches the image into the disk cache without decoding it; the returned
        // future is not kept, so this call does not wait.
        Glide.with(context).load(url).downloadOnly(width, height);
    }

    private static class RoundTransform extends BitmapTransformation {
        private final int mRadius;

        RoundTransform(Context context, int radius) {
            super(context);
            mRadius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The output keeps the source size and ignores outWidth and outHeight, so the shader
            // paints the source pixels unscaled.
            Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // Filling a rounded rect with the bitmap shader leaves the corners outside the curve
            // transparent, which is why the result uses ARGB_8888.
            new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), mRadius, mRadius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Including the radius gives each radius its own cache key in Glide.
            return "RoundTransform" + mRadius;
        }
    }
}
