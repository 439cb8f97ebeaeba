/*
 * Reports a payment result; onCancel also carries a userActive flag.
 */
package com.meizu.flyme.indpay.process.pay;

public interface PayResultListener {
    void onSuccess();
    void onError(int errCode, String msg);
    void onCancel(boolean userActive);
}
