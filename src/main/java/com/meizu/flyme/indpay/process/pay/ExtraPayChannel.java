/*
 * Describes a caller-supplied extra entry for the channel list. PayViewImpl shows it under a
 * negative code and, when it is clicked, runs its listener instead of paying.
 */
package com.meizu.flyme.indpay.process.pay;

public class ExtraPayChannel {
    public boolean enabled = true;
    public int payType;
    public String title;
    public String description;
    public PayDoneListener listener;

    public ExtraPayChannel() {
    }

    public ExtraPayChannel(boolean enabled, int payType, String title, String description, PayDoneListener listener) {
        this.enabled = enabled;
        this.payType = payType;
        this.title = title;
        this.description = description;
        this.listener = listener;
    }
}
