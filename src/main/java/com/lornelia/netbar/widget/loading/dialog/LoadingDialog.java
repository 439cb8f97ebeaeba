/*
 * Keeps one global loading dialog: make closes the previous one before creating a new one for the
 * given activity, and the static cancel closes whichever was made last.
 */
package com.lornelia.netbar.widget.loading.dialog;

import android.app.Activity;

/**
 * 全局加载框
 * make() builds one for an activity; the static cancel() closes the last one made.
 */
public class LoadingDialog {
    private static LoadingDialog sLast;
    private final com.lornelia.netbar.widget.dialog.LoadingDialog mDialog;

    private LoadingDialog(Activity activity) {
        mDialog = new com.lornelia.netbar.widget.dialog.LoadingDialog(activity);
    }

    public static LoadingDialog make(Activity activity) {
        // Closing the previous dialog first means at most one loading dialog made here is open.
        cancel();
        sLast = new LoadingDialog(activity);
        return sLast;
    }

    public static void cancel() {
        if (sLast != null) {
            sLast.cancelDialog();
        }
    }

    public void show() {
        mDialog.show();
    }

    public void cancelDialog() {
        // sLast is cleared only when it is this instance, so an older wrapper never forgets a
        // newer one.
        if (sLast == this) {
            sLast = null;
        }
        // Only a dialog that is on screen is dismissed; one that was made but never shown is
        // simply dropped.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
