/*
 * Adapts LoadingDialog to the LoadingDialogView interface, passing each call through to the one
 * dialog built in the constructor from the given context.
 */
package com.meizu.flyme.indpay.process.pay.channel;

import android.content.Context;

import com.meizu.common.app.LoadingDialog;
import com.meizu.pay_base_channel.LoadingDialogView;

public class LoadingDialogImpl implements LoadingDialogView {

    private LoadingDialog dialog;

    public LoadingDialogImpl(Context context) {
        dialog = new LoadingDialog(context);
    }

    @Override
    public void show() {
        // Every method null-checks dialog first; isShowing reports false when dialog is null.
        if (dialog != null) dialog.show();
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void setMessage(String message) {
        if (dialog != null) dialog.setMessage(message);
    }

    @Override
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        if (dialog != null) dialog.setCancelable(cancelable);
    }
}
