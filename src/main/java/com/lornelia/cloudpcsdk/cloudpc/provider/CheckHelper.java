/*
 * Precondition checks run before SDK calls. `checkLegality` reports through a callback whether the
 * SDK is initialized and, if required, whether a member session exists. The other methods check
 * partner configuration and stored credentials, logging each empty field.
 */
package com.lornelia.cloudpcsdk.cloudpc.provider;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lornelia.cloudpcsdk.cloudpc.api.DLConfig;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerInfo;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfoUtils;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLText;
import com.lornelia.cloudpcsdk.cloudpc.utils.UserTypeStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.channel.ChannelInfo;

/**
 * 调用 SDK 接口前的合法性校验
 */
public class CheckHelper {
    private static final CheckHelper instance = new CheckHelper();

    private CheckHelper() {
    }

    public static CheckHelper getInstance() {
        return instance;
    }

    /**
     * SDK 必须已初始化；needLogin 时还必须有已登录的 SDK 会员（保存了 token）
     */
    public void checkLegality(Context context, boolean needLogin, LegalityCheckCallback callback) {
        // The init check comes first. An uninitialized SDK reports NOT_INIT even when login is
        // also missing.
        if (ChannelInfo.getPartnerData() == null) {
            callback.onFail(DLText.HINT.NOT_INIT);
        } else if (needLogin && (!"member".equals(UserTypeStore.getUserType()) || checkPartnerUserInfo(context))) {
            callback.onFail(DLText.HINT.NEED_LOGIN);
        } else {
            callback.onSuccess();
        }
    }

    /**
     * 合作方参数 partnerId、appKey、encryptioKey 都已填写才返回 true
     */
    public boolean checkPartnerInfoValidity(Application application, DLPartnerInfo partnerInfo) {
        if (application == null || partnerInfo == null) {
            Log.e(DLConfig.Helper.getInstance().getTAG(), DLText.HINT.PARAMS_EMPTY + "application/partnerInfo");
            return false;
        }
        // Non-short-circuit `&` is used so every empty field gets its own log line. With all three
        // empty, three errors are logged and the result is false.
        return !checkEmptyParams(partnerInfo.getPartnerId(), "partnerId")
                & !checkEmptyParams(partnerInfo.getAppKey(), "appKey")
                & !checkEmptyParams(partnerInfo.getEncryptioKey(), "encryptioKey");
    }

    /**
     * 没有保存的合作方用户名或 token 时返回 true
     */
    public boolean checkPartnerUserInfo(Context context) {
        DLPartnerUserInfoUtils utils = DLPartnerUserInfoUtils.getInstance(context);
        // Returns true when either value is missing, meaning no usable partner session. This is
        // the opposite sense from a validity check.
        return TextUtils.isEmpty(utils.getUserName()) || TextUtils.isEmpty(utils.getUserToken());
    }

    /**
     * 参数为空时记录并返回 true
     */
    public boolean checkEmptyParams(String value, String name) {
        if (TextUtils.isEmpty(value)) {
            Log.e(DLConfig.Helper.getInstance().getTAG(), DLText.HINT.PARAMS_EMPTY + name);
            return true;
        }
        return false;
    }

    public interface LegalityCheckCallback {
        void onSuccess();

        void onFail(String msg);
    }
}
