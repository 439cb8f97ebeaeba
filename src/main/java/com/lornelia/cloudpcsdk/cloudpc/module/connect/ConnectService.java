/*
 * Adds a loading dialog to DlConnectService. startLoading shows the dialog, and connect wraps the
 * caller's callback so the dialog is dismissed before the result is passed on.
 */
package com.lornelia.cloudpcsdk.cloudpc.module.connect;

import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.utils.loading.DlLoadingUtil;

/**
 * 合作方渠道的连接服务：同 DlConnectService，另有 loading 与包夜提示标记
 */
public class ConnectService extends DlConnectService {
    private DlLoadingUtil mLoading;

    private ConnectService(Context context) {
        super(context);
    }

    public static ConnectService getInstance(Context context) {
        // Returns a new instance on every call, as the parent class does.
        return new ConnectService(context);
    }

    public ConnectService startLoading() {
        mLoading = DlLoadingUtil.generate(mContext);
        mLoading.show();
        return this;
    }

    /**
     * 包夜连接（请求参数 overnight=1）
     */
    public ConnectService showOverNightHint(boolean overNight) {
        // Sets the inherited mOverNight, which the parent's connect passes to the provider.
        this.mOverNight = overNight;
        return this;
    }

    @Override
    public void connect() {
        final DlLoadingUtil loading = mLoading;
        final DLPcCallBack.ConnectServiceCallBack callBack = mCallBack;
        mCallBack = new DLPcCallBack.ConnectServiceCallBack() {
            @Override
            public void onResult(boolean isSuccess, int code, String msg) {
                // Call startLoading before connect, because the wrapper dismisses the captured
                // dialog without a null check.
                loading.dismiss();
                callBack.onResult(isSuccess, code, msg);
            }
        };
        super.connect();
    }
}
