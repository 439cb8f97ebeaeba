package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.text.TextUtils;

/**
 * SDK 的 H5 页面地址，以及主机设置：Java 系统属性 netbar.server（如 http://127.0.0.1:34567/）
 * 设置后替换 SDK 代码里的主机，未设置时用代码自己的主机
 */
public class UrlConfig {
    public static final String SERVER_PROPERTY = "netbar.server";

    public static final String H5_HOST = host("http://h5.example/");
    /** 会员充值，PrireNex 类型在末尾拼接支付渠道 */
    public static String chargeUrl = H5_HOST + "sdk/h5/charge?channel=";
    /** 充值/消费记录 */
    public static String tradeRecordUrl = H5_HOST + "sdk/h5/trade";
    /** 用户积分 */
    public static String userPointsUrl = H5_HOST + "sdk/h5/points";
    /** 权限预售 */
    public static String preSellUrl = H5_HOST + "sdk/h5/presell";

    /**
     * 设置了 netbar.server 时返回它（以 / 结尾），否则返回 codeHost
     */
    public static String host(String codeHost) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return codeHost;
        }
        return server.endsWith("/") ? server : server + "/";
    }
}
