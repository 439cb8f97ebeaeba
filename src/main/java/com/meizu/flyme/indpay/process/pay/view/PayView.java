/*
 * Contract for the pay screen. It attaches to a presenter, loads and shows the order's channels
 * and handles channel clicks and cancel. It also exposes the order, orientation and tracking page.
 */
package com.meizu.flyme.indpay.process.pay.view;

import android.app.Activity;

import com.meizu.flyme.indpay.process.pay.PayChannelModel;
import com.meizu.flyme.indpay.process.stats.Tracker;

public interface PayView {
    void pay();

    void onPayItemClick(Activity activity, String channelCode);

    void attach(PayViewCallback presenter);

    void selectChannel(PayChannelModel.PayChannelItem payChannelItem);

    void onPause();

    int getOrientation();

    String getSubject();

    double getTotalFee();

    PayChannelModel getOrderInfo();

    void cancelPay();

    Tracker.Page getPageId();
}
