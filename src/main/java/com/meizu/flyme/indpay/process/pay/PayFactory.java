/*
 * Builds the payment handler: each handler it returns is a PayChannelAdapter bound to the given
 * context and result-handler provider.
 */
package com.meizu.flyme.indpay.process.pay;

import android.content.Context;

import com.meizu.flyme.indpay.process.base.request.handler.ResultHandlerProvider;
import com.meizu.flyme.indpay.process.pay.channel.PayChannelAdapter;

public class PayFactory {

    public static PaymentHandler createPayHandler(Context activity, ResultHandlerProvider resultHandlerProvider) {
        return new PayChannelAdapter(activity, resultHandlerProvider);
    }
}
