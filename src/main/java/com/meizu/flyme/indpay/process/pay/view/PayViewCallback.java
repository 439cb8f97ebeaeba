/*
 * Presenter that receives the loaded order and supplies the PayClient used for payments.
 */
package com.meizu.flyme.indpay.process.pay.view;

import com.meizu.flyme.indpay.process.pay.PayChannelModel;
import com.meizu.pay.sdk.api.PayClient;

public interface PayViewCallback {
    void setOrderInfo(PayChannelModel orderInfo);

    PayClient getPayClient();
}
