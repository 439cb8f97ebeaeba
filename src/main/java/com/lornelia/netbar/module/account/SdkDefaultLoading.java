/*
 * Adapts the app's LoadingDialog to the SDK's ILoading interface, so the SDK can show and hide a
 * loading dialog.
 */
package com.lornelia.netbar.module.account;

import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.utils.loading.ILoading;
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.widget.loading.dialog.LoadingDialog;

public class SdkDefaultLoading implements ILoading {
    private LoadingDialog loadingDialog;
    @Override
    public void show(Context context) {
        // The dialog is built on ActivityManger's current activity, not on the context passed in.
        loadingDialog = LoadingDialog.make(ActivityManger.getManger().getCurrentAct());
        loadingDialog.show();
    }

    @Override
    public void dismiss() {
        // Handles a dismiss that arrives before any show.
        if (loadingDialog != null){
            loadingDialog.cancelDialog();
        }
    }

    @Override
    public boolean isShowing() {
        return false;
    }
}
