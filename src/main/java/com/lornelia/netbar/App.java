package com.lornelia.netbar;

import android.app.Application;
import android.content.Context;

import com.lornelia.netbar.module.account.AccountManger;

import java.io.File;

/**
 * The application: gives the app context to the helpers and starts the SDK.
 */
public class App extends Application {

    private static App sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        AccountManger.SDK.init(this);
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
