/*
 * User record with a fixed user name and a changeable phone and token. The Builder sets the name
 * and phone on one instance it creates up front, and the token is set afterwards through
 * setUserToken.
 */
package com.lornelia.cloudpcsdk.cloudpc.api.utils;

import android.support.annotation.Keep;

/**
 * 合作方用户：用户名（即 SDK 的 uid）、手机号，以及登录后服务端发放的 token
 */
@Keep
public class DLPartnerUserInfo {
    private final String userName;
    private String userPhoneNum;
    private String userToken;

    private DLPartnerUserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * partnerLogin 成功后写入服务端发放的 token
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    @Keep
    public static class Builder {
        private final DLPartnerUserInfo info;

        public Builder(String userName) {
            info = new DLPartnerUserInfo(userName);
        }

        public Builder setUserPhoneNum(String userPhoneNum) {
            info.userPhoneNum = userPhoneNum;
            return this;
        }

        public DLPartnerUserInfo build() {
            // Returns the same instance every time, so calling setUserPhoneNum on the Builder
            // after build also changes the built object.
            return info;
        }
    }
}
