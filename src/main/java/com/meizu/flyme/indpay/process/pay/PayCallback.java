/*
 * Reports the outcome of one pay attempt: success, failure or cancel.
 */
package com.meizu.flyme.indpay.process.pay;

public interface PayCallback {
    void onSuccess();
    void onFailed(int errCode, String msg);
    void onCancel();
}
