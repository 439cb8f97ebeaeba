// Stand-in for TakePhoto 4.x's TakePhotoImpl (com.jph.takephoto:takephoto_library), which no
// registry here serves: picks an image with the system picker, copies it to a file, crops by
// centre-cropping to the output ratio and scaling, and compresses to JPEG. Rotation correction
// (TakePhotoOptions.setCorrectImage) is not done.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int RC_PICK = 1001;
    private final Activity mActivity;
    private final TakeResultListener mListener;
    private TakePhotoOptions mOptions;
    private CompressConfig mCompressConfig;
    private CropOptions mCropOptions;
    private Uri mOutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mOutUri = savedInstanceState.getParcelable("takephoto_outUri");
            mCropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto_crop");
            mCompressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto_compress");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto_outUri", mOutUri);
        outState.putSerializable("takephoto_crop", mCropOptions);
        outState.putSerializable("takephoto_compress", mCompressConfig);
    }

    @Override
    public void onPickFromGallery() {
        pick(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, options);
    }

    private void pick(Uri outUri, CropOptions cropOptions) {
        mOutUri = outUri;
        mCropOptions = cropOptions;
        // With withOwnGallery this asks the system for ACTION_PICK, where the library opens its
        // own bundled album screen instead.
        Intent intent = mOptions != null && mOptions.isWithOwnGallery()
                ? new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        mActivity.startActivityForResult(intent, RC_PICK);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        mCompressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        mOptions = options;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK) return;
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            mListener.takeCancel();
            return;
        }
        try {
            File original = mOutUri != null ? new File(mOutUri.getPath())
                    : new File(dir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            original.getParentFile().mkdirs();
            Bitmap cropped = null;
            if (mCropOptions != null) {
                // Crops in-process by centre-cropping to the output ratio and scaling to outputX
                // by outputY, where the library hands the image to a crop screen for the user to
                // adjust.
                cropped = crop(decode(data.getData()), mCropOptions.getOutputX(), mCropOptions.getOutputY());
                write(jpeg(cropped, 100), original);
            } else {
                try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(original)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                }
            }
            String compressPath = original.getPath();
            if (mCompressConfig != null) {
                File compressed = new File(dir(), "compress_" + original.getName());
                Bitmap bitmap = cropped != null ? cropped : BitmapFactory.decodeFile(original.getPath());
                write(compress(bitmap, mCompressConfig), compressed);
                compressPath = compressed.getPath();
            }
            mListener.takeSuccess(TResult.of(new TImage(original.getPath(), compressPath)));
        } catch (Exception e) {
            mListener.takeFail(TResult.of(null), "图片读取失败: " + e.getMessage());
        }
    }

    private File dir() {
        File base = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        File dir = new File(base, "takephoto");
        dir.mkdirs();
        return dir;
    }

    private Bitmap decode(Uri uri) throws IOException {
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("not an image");
            return bitmap;
        }
    }

    /**
     * Centre part with the output's width/height ratio, scaled to the output size.
     */
    private static Bitmap crop(Bitmap bitmap, int outX, int outY) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = Math.min(w, Math.round(h * (float) outX / outY));
        int ch = Math.min(h, Math.round(w * (float) outY / outX));
        Bitmap part = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        return Bitmap.createScaledBitmap(part, outX, outY, true);
    }

    /**
     * Longest side at most maxPixel, then JPEG quality lowered until the data fits maxSize bytes.
     */
    private static byte[] compress(Bitmap bitmap, CompressConfig config) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > config.getMaxPixel()) {
            float scale = (float) config.getMaxPixel() / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int quality = 90;
        byte[] data = jpeg(bitmap, quality);
        while (data.length > config.getMaxSize() && quality > 10) {
            quality -= 10;
            data = jpeg(bitmap, quality);
        }
        return data;
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private static void write(byte[] data, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
