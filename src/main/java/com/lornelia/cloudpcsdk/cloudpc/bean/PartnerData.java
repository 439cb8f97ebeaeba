/*
 * Changeable holder for partner settings. Each chained setter returns this, so all values can be
 * filled in one expression, and unset strings stay null while flags stay false.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * 初始化后保存的合作方数据
 */
public class PartnerData {
    /**
     * Holds the same six settings as DLPartnerInfo but, unlike it, can be changed after creation.
     */
    private String appKey;
    private String channelId;
    private String partnerId;
    private String encryptioKey;
    private boolean haveAccountSystem;
    private boolean dlPay;

    public PartnerData setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public PartnerData setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public PartnerData setPartnerId(String partnerId) {
        this.partnerId = partnerId;
        return this;
    }

    public PartnerData setEncryptioKey(String encryptioKey) {
        this.encryptioKey = encryptioKey;
        return this;
    }

    public PartnerData setHaveAccountSystem(boolean haveAccountSystem) {
        this.haveAccountSystem = haveAccountSystem;
        return this;
    }

    public PartnerData setDlPay(boolean dlPay) {
        this.dlPay = dlPay;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getEncryptioKey() {
        return encryptioKey;
    }

    public boolean isDlPay() {
        return dlPay;
    }
}
