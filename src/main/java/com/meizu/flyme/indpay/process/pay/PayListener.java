/*
 * Receives a payment's success, its error code and message, or a cancel.
 */
package com.meizu.flyme.indpay.process.pay;

public interface PayListener {
    void onSuccess();
    void onError(int errCode, String msg);
    void onCancel();
}
