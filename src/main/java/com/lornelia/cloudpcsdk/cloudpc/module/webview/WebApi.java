/*
 * Base class the host extends to receive pay channel queries and page notifications forwarded by
 * H5ToNative.
 */
package com.lornelia.cloudpcsdk.cloudpc.module.webview;

import com.lornelia.cloudpcsdk.sunmoonlib.util.DebugLogUtil;

/**
 * 接入方实现：SDK 网页（充值等）调用原生的接口，见 H5ToNative
 */
public abstract class WebApi {

    /**
     * 支付渠道类型
     */
    public abstract int getChennlType();

    /**
     * 网页通知原生，messageID 0 表示充值/支付完成
     */
    public void notification(int messageID) {
        // The default only logs the id. Hosts that need to react must override this method.
        DebugLogUtil.log("WebApi", "notification " + messageID);
    }
}
