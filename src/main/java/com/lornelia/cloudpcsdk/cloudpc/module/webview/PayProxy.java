/*
 * Gives out the pay channel of the host's WebApi as a string. There is no PayProxy without a
 * registered WebApi.
 */
package com.lornelia.cloudpcsdk.cloudpc.module.webview;

/**
 * 支付渠道，来自接入方的 WebApi；没有 WebApi 时 getInstance 返回 null
 */
public class PayProxy {
    private static final PayProxy instance = new PayProxy();

    private PayProxy() {
    }

    public static PayProxy getInstance() {
        // The same shared instance comes back whenever H5ToNative holds a WebApi. Callers must
        // null-check the result before calling `getPayChannel`.
        return H5ToNative.getInstance().getWebApi() == null ? null : instance;
    }

    public String getPayChannel() {
        return String.valueOf(H5ToNative.getInstance().getWebApi().getChennlType());
    }
}
