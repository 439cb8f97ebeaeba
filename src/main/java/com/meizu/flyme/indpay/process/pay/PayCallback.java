package com.meizu.flyme.indpay.process.pay;

public interface PayCallback {
    void onSuccess();
    void onFailed(int i, String msg);
    void onCancel();
}
