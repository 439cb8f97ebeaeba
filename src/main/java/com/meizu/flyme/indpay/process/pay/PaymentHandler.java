/*
 * Starts a payment, or creates one from a request builder, returning a step controller either way.
 */
package com.meizu.flyme.indpay.process.pay;

import com.meizu.flyme.indpay.process.pay.channel.PayRequestBuilder;

public interface PaymentHandler {

    PayStepController startPay(PayListener listener);

    PayStepController createPayment(PayRequestBuilder payRequestBuilder);

    String getChannelName();
}
