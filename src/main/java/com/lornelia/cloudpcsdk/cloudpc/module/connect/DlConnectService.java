/*
 * Collects connection parameters through chained setters, then connect sends them to
 * DLFunctionsProvider. On the result it toasts success and queue codes, starts StreamActivity on
 * success, and always ends by calling the caller's callback. Subclasses such as ConnectService use
 * the protected fields and may replace mCallBack before calling super.connect.
 */
package com.lornelia.cloudpcsdk.cloudpc.module.connect;

import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.provider.dlpay.DLFunctionsProvider;
import com.lornelia.gamestream.core.stream.StreamActivity;
import com.lornelia.gamestream.core.utils.ToastUtil;

/**
 * 连接云电脑服务：设置参数后 connect()，结果回调 ConnectServiceCallBack(成功, code, msg)；成功时打开串流界面
 */
public class DlConnectService {
    protected final Context mContext;
    protected String mServiceCode;
    protected String mServiceName;
    protected String mUid;
    protected String mToken;
    protected String mGameMarkList;
    protected String mProductCode;
    protected boolean mOverNight;
    protected DLPcCallBack.ConnectServiceCallBack mCallBack;

    protected DlConnectService(Context context) {
        // Keeps the application Context, which is also what StreamActivity.start receives on
        // success.
        this.mContext = context.getApplicationContext();
    }

    /**
     * 每次连接一个实例，参数与回调不会与另一次连接混用
     */
    public static DlConnectService getInstance(Context context) {
        return new DlConnectService(context);
    }

    public DlConnectService setServiceCode(String serviceCode) {
        this.mServiceCode = serviceCode;
        return this;
    }

    public DlConnectService setServiceName(String serviceName) {
        this.mServiceName = serviceName;
        return this;
    }

    public DlConnectService setUid(String uid) {
        this.mUid = uid;
        return this;
    }

    public DlConnectService setToken(String token) {
        this.mToken = token;
        return this;
    }

    public DlConnectService setGameMarkList(String gameMarkList) {
        this.mGameMarkList = gameMarkList;
        return this;
    }

    public DlConnectService setProductCode(String productCode) {
        this.mProductCode = productCode;
        return this;
    }

    /**
     * Sets the result callback, which connect calls on every outcome, so it must be set before
     * connect.
     */
    public DlConnectService setConnectService(DLPcCallBack.ConnectServiceCallBack callBack) {
        this.mCallBack = callBack;
        return this;
    }

    public void connect() {
        // These values are captured when connect is called, so setter calls made afterwards do not
        // change how this result is handled.
        final DLPcCallBack.ConnectServiceCallBack callBack = mCallBack;
        final String serviceName = mServiceName;
        final String productCode = mProductCode;
        DLFunctionsProvider.getInstance(mContext).connect(mUid, mToken, mProductCode, mServiceCode, mGameMarkList, mOverNight,
                new DLPcCallBack.ConnectServiceCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, int code, String msg) {
                        // 成功与排队（240/241）由 SDK 提示，其他结果交给接入方处理
                        if (isSuccess || code == 240 || code == 241) {
                            // The toast shows the service name and the server message; for
                            // example, name "A" and msg "ok" give "A：ok".
                            ToastUtil.getInstance().show(serviceName + "：" + msg);
                        }
                        if (isSuccess) {
                            // Only a successful connection opens the stream screen, using the
                            // captured name and product code.
                            StreamActivity.start(mContext, serviceName, productCode);
                        }
                        // Called last on every outcome, so the caller gets the result after any
                        // toast or screen start.
                        callBack.onResult(isSuccess, code, msg);
                    }
                });
    }
}
