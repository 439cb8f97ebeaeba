/*
 * Shared constants for the pay channel package: a base address, three channel names that match
 * ChargeWayType names, and two numeric codes.
 */
package com.meizu.flyme.indpay.process.pay.channel;

public class PayConstants {

    public static final String BASE_URL = "https://checkout.example";

    public static final String[] CHANNEL_NAMES = {"WEIXIN", "NOWPAY", "WX_H5"};

    public static final int CODE_20001 = 20001;

    public static final int CODE_21001 = 21001;

}
