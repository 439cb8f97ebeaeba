/*
 * Called when an extra channel entry is picked in PayViewImpl.
 */
package com.meizu.flyme.indpay.process.pay;

public interface PayDoneListener {
    void onDone();
}
