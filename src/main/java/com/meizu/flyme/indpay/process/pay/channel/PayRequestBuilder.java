/*
 * Collects the inputs of a payment request through chained setters, each of which returns the same
 * builder, and exposes them through getters. The only way to get an instance is create, which
 * binds the Activity. Nothing is validated, so unset strings stay null and chargeWayCode stays -1.
 * Items are appended in call order to a list made in the constructor, and getItems hands back that
 * same list.
 */
package com.meizu.flyme.indpay.process.pay.channel;

import android.app.Activity;

import com.meizu.flyme.indpay.process.pay.PayChannelItem;
import com.meizu.flyme.indpay.process.pay.PayResultListener;

import java.util.ArrayList;
import java.util.List;

public class PayRequestBuilder {

    private String orderNo;

    private String tradeType;

    private String extraInfo;

    /**
     * Stays -1 until setChargeWayCode is called, which marks that no charge way code was given.
     */
    private int chargeWayCode = -1;

    private PayResultListener payCallbackHolder;

    private List<PayChannelItem> items;

    private Activity activity;

    /**
     * Private so that create is the only way to build one; the item list always starts empty and
     * non-null.
     */
    private PayRequestBuilder(Activity activity) {
        this.items = new ArrayList<PayChannelItem>();
        this.activity = activity;
    }

    public PayRequestBuilder setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public PayRequestBuilder setTradeType(String tradeType) {
        this.tradeType = tradeType;
        return this;
    }

    public PayRequestBuilder setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public PayRequestBuilder setChargeWayCode(int chargeWayCode) {
        this.chargeWayCode = chargeWayCode;
        return this;
    }

    public PayRequestBuilder setPayCallbackHolder(PayResultListener payCallbackHolder) {
        this.payCallbackHolder = payCallbackHolder;
        return this;
    }

    public PayRequestBuilder addItem(PayChannelItem payChannelItem) {
        // Null and duplicate items are appended as given; nothing checks them.
        this.items.add(payChannelItem);
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getChargeWayCode() {
        return chargeWayCode;
    }

    public PayResultListener getPayCallbackHolder() {
        return payCallbackHolder;
    }

    public List<PayChannelItem> getItems() {
        // Returns the builder's own list, so changes made by callers show up in later reads.
        return items;
    }

    public static PayRequestBuilder create(Activity activity) {
        return new PayRequestBuilder(activity);
    }
}
