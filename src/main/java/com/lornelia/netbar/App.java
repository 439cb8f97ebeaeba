package com.lornelia.netbar;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import com.lornelia.netbar.module.account.AccountManger;
import com.lornelia.netbar.utils.cache.ACache;

import java.io.File;
import java.util.HashMap;

/**
 * The application: gives the app context to the helpers, starts the SDK and keeps crashes for upload.
 */
public class App extends Application {

    private static App sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        AccountManger.SDK.init(this);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                // Kept for HomeActivityP.uploadError, which sends it on the next Home start.
                HashMap<String, String> crash = new HashMap<>();
                crash.put("error", Log.getStackTraceString(e));
                ACache.Error.putError(new Gson().toJson(crash));
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    public static Context getAppContext() {
        return sApp;
    }

    /**
     * Folder for picked and cropped user images; ends with a separator.
     */
    public static String getImgDir() {
        return dir("img").getAbsolutePath() + File.separator;
    }

    /**
     * Folder for downloaded app updates.
     */
    public static File getDownloadDir() {
        return dir("download");
    }

    private static File dir(String name) {
        File dir = new File(sApp.getExternalCacheDir() != null ? sApp.getExternalCacheDir() : sApp.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }
}
