/*
 * Implements LoadingDialogCreator by returning a new LoadingDialogImpl on every call, so each
 * caller gets its own dialog.
 */
package com.meizu.flyme.indpay.process.pay.channel;

import android.content.Context;

import com.meizu.pay_base_channel.LoadingDialogCreator;
import com.meizu.pay_base_channel.LoadingDialogView;

public class LoadingDialogFactory implements LoadingDialogCreator {

    @Override
    public LoadingDialogView createLoadingDialog(Context context) {
        return new LoadingDialogImpl(context);
    }
}
