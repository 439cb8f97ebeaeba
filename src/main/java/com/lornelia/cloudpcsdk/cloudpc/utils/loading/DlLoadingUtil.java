/*
 * Shows and hides one loading indicator per instance. If init has set an ILoading, that is used;
 * otherwise it shows a non-cancelable ProgressDialog on the given Activity or on the current one.
 * mShown records that this instance actually showed something, so dismiss acts only then. mDialog
 * decides which of the two indicators to close.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.loading;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.provider.MyLifecycleHandler;

/**
 * SDK 加载框：有接入方样式时用它，否则在当前界面显示 ProgressDialog。
 * 只关闭自己显示过的 loading
 */
public class DlLoadingUtil {
    /**
     * Static, so a value set by init applies to every instance, including ones created before the
     * call.
     */
    private static ILoading sLoading;
    private final Context mContext;
    private ProgressDialog mDialog;
    private boolean mShown;

    private DlLoadingUtil(Context context) {
        this.mContext = context;
    }

    public static void init(ILoading loading) {
        sLoading = loading;
    }

    public static DlLoadingUtil generate(Context context) {
        return new DlLoadingUtil(context);
    }

    public void show() {
        if (sLoading != null) {
            sLoading.show(mContext);
            mShown = true;
            return;
        }
        // A context that is not an Activity falls back to MyLifecycleHandler's current Activity.
        // If there is none, or it is finishing, nothing is shown and mShown stays false.
        Activity activity = mContext instanceof Activity ? (Activity) mContext : MyLifecycleHandler.getCurrentActivity();
        if (activity == null || activity.isFinishing()) return;
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage("加载中...");
        mDialog.setCancelable(false);
        mDialog.show();
        mShown = true;
    }

    public void dismiss() {
        // This also makes a second dismiss do nothing.
        if (!mShown) return;
        mShown = false;
        // Checked before sLoading, so a dialog this instance showed is still closed even if init
        // set a custom loading afterwards.
        if (mDialog != null) {
            if (mDialog.isShowing()) mDialog.dismiss();
            mDialog = null;
        } else if (sLoading != null) {
            sLoading.dismiss();
        }
    }
}
