/*
 * Checks the stored user type at startup and downgrades a "member" to "visitor" when
 * DLPartnerUserInfoUtils holds no user token. Every other state is left as it is.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfoUtils;

/**
 * 初始化时核对保存的登录状态：会员却没有保存的 token 时改为游客
 */
public class SdkInitializer {

    public static void init(Context context) {
        // Calling equals on the literal means a null stored type never throws.
        if ("member".equals(UserTypeStore.getUserType())
                && TextUtils.isEmpty(DLPartnerUserInfoUtils.getInstance(context).getUserToken())) {
            UserTypeStore.setUserType("visitor");
        }
    }
}
