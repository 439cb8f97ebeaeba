/*
 * Pairs each external pay type code with a channel name. The codes equal the ChargeWayFactory
 * constants. Both Alipay entries share the name WAP_CLIENTALIPAY, so a name does not map back to a
 * single code.
 */
package com.meizu.flyme.indpay.process.pay.chargeway;

/**
 * 外部支付方式类型：微信,支付宝,网银
 */
public enum ChargeWayType {
    EXT_NOWPAY_WX(35, "NOWPAY"),
    EXT_TENCENT_WX(32, "WEIXIN"),
    EXT_H5_WX(3211, "WX_H5"),
    EXT_ALIPAY(11, "WAP_CLIENTALIPAY"),
    EXT_ALIPAY_WAP(13, "WAP_CLIENTALIPAY"),
    EXT_UNIONPAY(37, "UNION_PAY_CLIENT");

    private int code;
    private String channelName;

    private ChargeWayType(int code, String channelName) {
        this.code = code;
        this.channelName = channelName;
    }

    public int getCode() {
        return code;
    }

    public String getChannelName() {
        return channelName;
    }
}
