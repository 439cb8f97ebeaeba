/*
 * Reports a payment's lifecycle: start, success with the resulting PayChannelModel, an error code
 * with a message, or cancellation.
 */
package com.meizu.flyme.indpay.process.pay.channel;

import com.meizu.flyme.indpay.process.pay.PayChannelModel;

public interface PayCallback {

    /**
     * 支付开始
     */
    void onStart();

    /**
     * 支付成功
     */
    void onSuccess(PayChannelModel result);

    /**
     * 支付出错
     */
    void onError(int errorCode, String errorMessage);

    /**
     * 支付取消
     */
    void onCancel();
}
