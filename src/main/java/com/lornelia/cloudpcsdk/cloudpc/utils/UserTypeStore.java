/*
 * Stores the current user type as a plain string in SPController under key_sdk_user_type. Reading
 * returns "visitor" when nothing has been stored, and setUserType accepts any string unchecked.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import com.lornelia.base.db.SPController;

/**
 * 当前用户类型："member" 会员（已登录），"visitor" 游客
 */
public class UserTypeStore {
    private static final String KEY_USER_TYPE = "key_sdk_user_type";

    public static String getUserType() {
        return SPController.getInstance().getString(KEY_USER_TYPE, "visitor");
    }

    public static void setUserType(String userType) {
        SPController.getInstance().setStringValue(KEY_USER_TYPE, userType);
    }
}
