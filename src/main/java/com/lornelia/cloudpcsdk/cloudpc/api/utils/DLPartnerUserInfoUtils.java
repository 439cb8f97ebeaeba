/*
 * Saves the current user's name, phone and token in a private SharedPreferences file through a
 * lazily created singleton. getPartnerUserData builds a fresh DLPartnerUserInfo from the stored
 * values on every call.
 */
package com.lornelia.cloudpcsdk.cloudpc.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存当前登录的合作方用户（用户名、手机号、token）
 */
public class DLPartnerUserInfoUtils {
    private static final String SP_NAME = "dl_partner_user";
    private static final String KEY_NAME = "user_name";
    private static final String KEY_PHONE = "user_phone";
    private static final String KEY_TOKEN = "user_token";
    private static DLPartnerUserInfoUtils instance;
    private final SharedPreferences mSp;

    private DLPartnerUserInfoUtils(Context context) {
        // Uses the application Context, so the singleton does not keep the Activity that first
        // asked for it.
        mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized DLPartnerUserInfoUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DLPartnerUserInfoUtils(context);
        }
        return instance;
    }

    public void setPartnerUserData(DLPartnerUserInfo info) {
        // All three keys are written in one editor and applied together. A null phone or token
        // removes that key, which later reads back as "".
        mSp.edit().putString(KEY_NAME, info.getUserName())
                .putString(KEY_PHONE, info.getUserPhoneNum())
                .putString(KEY_TOKEN, info.getUserToken())
                .apply();
    }

    public DLPartnerUserInfo getPartnerUserData() {
        DLPartnerUserInfo info = new DLPartnerUserInfo.Builder(getUserName())
                .setUserPhoneNum(mSp.getString(KEY_PHONE, ""))
                .build();
        info.setUserToken(getUserToken());
        return info;
    }

    public String getUserName() {
        return mSp.getString(KEY_NAME, "");
    }

    public String getUserToken() {
        return mSp.getString(KEY_TOKEN, "");
    }

    public void clear() {
        // Removes every key in this preferences file, so later reads return empty strings.
        mSp.edit().clear().apply();
    }
}
