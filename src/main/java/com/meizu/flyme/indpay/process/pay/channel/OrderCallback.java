/*
 * Reports the outcome of an order load: the loaded OrderInfo, an error code with a message, or
 * cancellation.
 */
package com.meizu.flyme.indpay.process.pay.channel;

import com.meizu.flyme.indpay.process.base.request.data.OrderInfo;

public interface OrderCallback {

    void onOrderLoaded(OrderInfo orderInfo);

    void onError(int errorCode, String errorMessage);

    void onCancel();
}
