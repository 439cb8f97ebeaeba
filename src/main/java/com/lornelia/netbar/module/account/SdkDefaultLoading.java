package com.lornelia.netbar.module.account;

import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.utils.loading.ILoading;
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.widget.loading.dialog.LoadingDialog;

/**
 * The dialog is attached to ActivityManger's current activity; the context passed in is not used.
 */
public class SdkDefaultLoading implements ILoading {
    private LoadingDialog make;
    @Override
    public void show(Context context) {
        make = LoadingDialog.make(ActivityManger.getManger().getCurrentAct());
        make.show();
    }

    @Override
    public void dismiss() {
        // Calling dismiss before any show does nothing.
        if (make != null){
            make.cancelDialog();
        }
    }

    @Override
    public boolean isShowing() {
        return false;
    }
}
