/*
 * Holds the partner data set at initialisation in one static field and answers channel questions
 * from it. Until data is set, or after null is set, every getter returns an empty string and the
 * app counts as the own channel.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.channel;

import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerData;

/**
 * 初始化时保存的合作方数据；dlPay（走 SDK 自己的支付）即自有渠道
 */
public class ChannelInfo {
    private static PartnerData sPartnerData;

    public static void setPartnerData(PartnerData partnerData) {
        sPartnerData = partnerData;
    }

    public static PartnerData getPartnerData() {
        return sPartnerData;
    }

    public static boolean isOwnChannel() {
        // Null partner data counts as the own channel; otherwise PartnerData.isDlPay decides.
        return sPartnerData == null || sPartnerData.isDlPay();
    }

    public static boolean useDlPcApi() {
        // Always gives the same answer as isOwnChannel.
        return isOwnChannel();
    }

    public static String getPartner() {
        return sPartnerData == null ? "" : sPartnerData.getPartnerId();
    }

    public static String getChannelCode() {
        return sPartnerData == null ? "" : sPartnerData.getChannelId();
    }

    public static String getAppKey() {
        return sPartnerData == null ? "" : sPartnerData.getAppKey();
    }

    public static String getEncryptioKey() {
        // Returns an empty key before setup, so RequestSigner then digests the content alone.
        return sPartnerData == null ? "" : sPartnerData.getEncryptioKey();
    }
}
