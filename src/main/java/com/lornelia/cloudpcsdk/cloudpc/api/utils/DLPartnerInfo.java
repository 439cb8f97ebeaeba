/*
 * Immutable partner settings: values are set on the nested Builder and copied into final fields by
 * build. Later Builder changes therefore do not affect an instance already built. Strings left
 * unset are null and flags are false.
 */
package com.lornelia.cloudpcsdk.cloudpc.api.utils;

import android.support.annotation.Keep;

/**
 * 合作方信息（DLConfig.init 时传入）
 */
@Keep
public class DLPartnerInfo {
    private final String partnerId;
    private final String appKey;
    private final String channelId;
    private final String encryptioKey;
    private final boolean haveAccountSystem;
    private final boolean dlPay;

    /**
     * Copies each Builder field once; the Builder itself is not kept.
     */
    private DLPartnerInfo(Builder builder) {
        this.partnerId = builder.partnerId;
        this.appKey = builder.appKey;
        this.channelId = builder.channelId;
        this.encryptioKey = builder.encryptioKey;
        this.haveAccountSystem = builder.haveAccountSystem;
        this.dlPay = builder.dlPay;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getEncryptioKey() {
        return encryptioKey;
    }

    public boolean isHaveAccountSystem() {
        return haveAccountSystem;
    }

    public boolean isDlPay() {
        return dlPay;
    }

    @Keep
    public static class Builder {
        private String partnerId;
        private String appKey;
        private String channelId;
        private String encryptioKey;
        private boolean haveAccountSystem;
        private boolean dlPay;

        public Builder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setEncryptioKey(String encryptioKey) {
            this.encryptioKey = encryptioKey;
            return this;
        }

        public Builder setHaveAccountSystem(boolean haveAccountSystem) {
            this.haveAccountSystem = haveAccountSystem;
            return this;
        }

        public Builder setDlPay(boolean dlPay) {
            this.dlPay = dlPay;
            return this;
        }

        /**
         * Each call creates a new DLPartnerInfo from the current Builder values, so one Builder
         * can produce several instances.
         */
        public DLPartnerInfo build() {
            return new DLPartnerInfo(this);
        }
    }
}
