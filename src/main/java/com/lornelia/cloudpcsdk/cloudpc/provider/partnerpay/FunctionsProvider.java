/*
 * Forwards each partner-channel request unchanged to the shared DLFunctionsProvider, which the
 * constructor fetches once. Partner and own-channel calls therefore run the same provider code and
 * report through the same DLPcCallBack types.
 */
package com.lornelia.cloudpcsdk.cloudpc.provider.partnerpay;

import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.provider.dlpay.DLFunctionsProvider;

/**
 * 合作方渠道（DLPcProviderApi）的功能入口，请求与 SDK 自有渠道相同，交给 DLFunctionsProvider
 */
public class FunctionsProvider {
    /**
     * Taken from DLFunctionsProvider.getInstance in the constructor; every method below only
     * delegates to it.
     */
    private final DLFunctionsProvider mProvider;

    public FunctionsProvider(Context context) {
        mProvider = DLFunctionsProvider.getInstance(context);
    }

    /**
     * The context argument is ignored; only productCode and callback reach getConnectState.
     */
    public void getConncectStatus(Context context, String productCode, DLPcCallBack.ServiceUseStatusCallback callback) {
        mProvider.getConnectState(productCode, callback);
    }

    public void getPartnerUserInfo(boolean needCommonCallBack, DLPcCallBack.PartnerUserInfoCallBack callback) {
        mProvider.getUserInfo(needCommonCallBack, callback);
    }

    public void loginOut(DLPcCallBack.SimpleCallback callback) {
        mProvider.loginOut(callback);
    }

    public void partnerLogin(DLPartnerUserInfo userInfo, DLPcCallBack.LoginCallBack callback) {
        mProvider.partnerLogin(userInfo, callback);
    }

    public void login(String userName, String psw, DLPcCallBack.SimpleCallback callback) {
        mProvider.login(userName, psw, callback);
    }

    public void partnerOpenVipStatus(String uid, String token, DLPcCallBack.OpenPartnerVipCallBack callback) {
        mProvider.partnerOpenVipStatus(uid, token, callback);
    }
}
