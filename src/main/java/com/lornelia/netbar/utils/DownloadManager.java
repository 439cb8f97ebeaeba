/*
 * Downloads a file from an AppInfo's url on a new background thread and writes it under
 * App.getDownloadDir(), named after the url's last path segment. Progress, completion or failure
 * reaches the listener through a main-thread handler. getAppSavePath is the shared naming rule, so
 * deleteApkFile removes exactly the file that download wrote for the same url. deleteDir empties a
 * directory tree but keeps the top directory.
 */
package com.lornelia.netbar.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lornelia.netbar.App;
import com.lornelia.netbar.entities.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载安装包到 App.getDownloadDir()，进度在主线程回调
 */
public class DownloadManager {
    public static final byte STATE_DOWNLOADING = 1;
    public static final byte STATE_ERROR = -1;
    public static final byte STATE_FINISHED = -3;

    /**
     * Every listener call is posted through this handler, so listeners may touch views even though
     * the transfer runs on a worker thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface DownloadListener {
        /**
         * @param state {@link #STATE_DOWNLOADING}, {@link #STATE_ERROR} or {@link #STATE_FINISHED}
         */
        void downloadState(AppInfo appInfo, int progress, byte state);
    }

    public static DownloadManager create() {
        return new DownloadManager();
    }

    public void download(final AppInfo appInfo, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(getAppSavePath(appInfo.getUrl()));
                Request request = new Request.Builder().url(appInfo.getUrl()).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    // A non-2xx status becomes an exception, so it ends in the error callback
                    // instead of being saved as the file.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // contentLength is -1 when the server sends no length; progress then stays 0
                    // until the finish callback reports 100.
                    long total = response.body().contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // For example, 3,000,000 of 12,000,000 bytes gives 25; because done is
                            // a long, done*100 does not overflow for large files.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Posting only when the whole percentage changes limits callbacks to
                            // about one per percent instead of one per 8 KB chunk.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                post(listener, appInfo, progress, STATE_DOWNLOADING);
                            }
                        }
                    }
                    // This runs only after both streams have closed, so the file is complete when
                    // the listener sees the finished state.
                    post(listener, appInfo, 100, STATE_FINISHED);
                } catch (Exception e) {
                    // Any failure, including a write error, reports progress 0; a partly written
                    // file stays at the save path.
                    post(listener, appInfo, 0, STATE_ERROR);
                }
            }
        }).start();
    }

    private void post(final DownloadListener listener, final AppInfo appInfo, final int progress, final byte state) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.downloadState(appInfo, progress, state);
            }
        });
    }

    /**
     * 安装包保存路径: 下载目录 + url的文件名
     */
    public static String getAppSavePath(String url) {
        // For a url ending in /a/b.apk?x=1 the last segment is b.apk; a url with no path segments
        // falls back to update.apk.
        String name = Uri.parse(url).getLastPathSegment();
        return new File(App.getDownloadDir(), name == null ? "update.apk" : name).getAbsolutePath();
    }

    public static void deleteApkFile(String url) {
        new File(getAppSavePath(url)).delete();
    }

    /**
     * 删除目录下的所有文件
     */
    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Subdirectories are emptied first because File.delete removes only empty directories.
            if (file.isDirectory()) deleteDir(file);
            file.delete();
        }
    }
}
