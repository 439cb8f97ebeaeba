/*
 * Drives the pay screen between the presenter, a PayChannelAdapter and the tracker. attach must
 * run before pay, since it stores the presenter and takes the PayClient from it. pay then loads
 * the order, appends the adapter's extra channels, sorts them and hands the result to the
 * presenter. A click runs an extra channel's listener and closes, shows the Weixin install prompt,
 * or starts payment through the adapter. Payment success, load cancel, load error, cancelPay and
 * extra-channel clicks all finish the activity.
 */
package com.meizu.flyme.indpay.process.pay.view.impl;

import android.app.Activity;

import com.meizu.flyme.indpay.process.R;
import com.meizu.flyme.indpay.process.base.common.AppInstallDialog;
import com.meizu.flyme.indpay.process.base.common.PayEnvironment;
import com.meizu.flyme.indpay.process.pay.ExtraPayChannel;
import com.meizu.flyme.indpay.process.pay.PayCallback;
import com.meizu.flyme.indpay.process.pay.PayChannelModel;
import com.meizu.flyme.indpay.process.pay.channel.ChargeWayComparator;
import com.meizu.flyme.indpay.process.pay.channel.OrderCallback;
import com.meizu.flyme.indpay.process.pay.channel.PayChannelAdapter;
import com.meizu.flyme.indpay.process.pay.chargeway.ChargeWayFactory;
import com.meizu.flyme.indpay.process.pay.view.PayView;
import com.meizu.flyme.indpay.process.pay.view.PayViewCallback;
import com.meizu.flyme.indpay.process.stats.Tracker;
import com.meizu.flyme.indpay.process.stats.TrackerAdapter;
import com.meizu.pay.core.util.PayPlatformChecker;
import com.meizu.pay.core.util.PayUtils;
import com.meizu.pay.sdk.api.PayClient;
import com.meizu.pay.sdk.api.PayMethod;
import com.meizu.weixin_sdk_wrapper.WeixinInstallChecker;

import java.util.Collections;

public class PayViewImpl implements PayView {
    private Activity activity;
    private PayChannelAdapter payOrder;
    /**
     * Null until the order loads; getSubject and getTotalFee dereference it, so they need a loaded
     * order.
     */
    private PayChannelModel orderInfo;
    private PayViewCallback presenter;
    /**
     * Set in attach; pay and onPayItemClick both pass it to the adapter.
     */
    private PayClient payHandler;
    /**
     * Remembers the last chosen channel code, which feeds the sort and the default selection.
     */
    private PayEnvironment channelEnvironment;
    /**
     * Payment starts only while this reports not busy, so clicks during a busy platform do
     * nothing.
     */
    private PayPlatformChecker payPlatform;
    private int orientation;

    public PayViewImpl(Activity activity, PayChannelAdapter payOrder, int orientation) {
        this.activity = activity;
        this.payOrder = payOrder;
        this.orientation = orientation;
        channelEnvironment = new PayEnvironment(this.activity);
        payPlatform = new PayPlatformChecker();
    }

    @Override
    public void attach(PayViewCallback presenter) {
        // Tracking is started here, ahead of the track calls the view makes later.
        TrackerAdapter.init(activity);
        TrackerAdapter.start();
        this.presenter = presenter;
        this.payHandler = this.presenter.getPayClient();
    }

    @Override
    public void pay() {
        payOrder.loadOrder(activity, new OrderCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PayChannelModel orderInfo) {
                // A null order is ignored: nothing is set and the activity stays open.
                if (orderInfo != null) {
                    if(payOrder.getExtraChannels() != null) {
                        // Extra channel i gets code i - 10000, so the first is -10000 and the
                        // third is -9998; onPayItemClick adds 10000 back to find the channel.
                        for (int i = 0; i < payOrder.getExtraChannels().size(); i++) {
                            ExtraPayChannel extraChannel = payOrder.getExtraChannels().get(i);
                            // extra channels get negative codes so they can be told apart on click
                            orderInfo.items.add(new PayChannelModel.PayChannelItem(extraChannel.enabled, extraChannel.payType, extraChannel.title, extraChannel.description, i - 10000, null));
                        }
                    }
                    PayViewImpl.this.orderInfo = sortChannels(orderInfo);
                    // The presenter receives the order only after sorting, with visibleCount and
                    // defaultIndex already set.
                    presenter.setOrderInfo(PayViewImpl.this.orderInfo);
                }
            }

            private PayChannelModel sortChannels(PayChannelModel orderInfo) {
                boolean isWeixinInstalled = new WeixinInstallChecker(activity).isWeixinInstalled();
                boolean isPayServiceAvailable = PayUtils.isPayServiceAvailable(activity);
                int lastChannelCode = channelEnvironment.getLastChannel();
                // Ordering comes from ChargeWayComparator, given whether the pay service is
                // available, whether Weixin is installed, and the last used channel code.
                Collections.sort(orderInfo.items, new ChargeWayComparator(isPayServiceAvailable, isWeixinInstalled, lastChannelCode));
                // At most two items are marked visible; one item gives 1 and none gives 0.
                orderInfo.visibleCount = Math.min(2, orderInfo.items.size());
                // The second item becomes the default only when its code equals the last used
                // channel. For example, last code 5 with items coded 3 and 5 gives defaultIndex 1;
                // otherwise it is 0. Item codes must parse as integers here.
                if(orderInfo.items.size() > 1 && lastChannelCode == Integer.valueOf(orderInfo.items.get(1).code)) {
                    orderInfo.defaultIndex = 1;
                } else {
                    orderInfo.defaultIndex = 0;
                }
                return orderInfo;
            }

            @Override
            public void onCancel() {
                // The cancel and failure events are tracked only when the adapter already holds
                // pay info; the activity closes either way.
                if(payOrder != null && payOrder.getPayInfo() != null) {
                    track(Tracker.Event.ACTION_PAY_CANCEL);
                }
                finishActivity();
            }

            @Override
            public void onError(int error, String msg) {
                if(payOrder != null && payOrder.getPayInfo() != null) {
                    track(Tracker.Event.ACTION_PAY_FAILED);
                }
                finishActivity();
            }
        }, payHandler);
    }

    @Override
    public void onPayItemClick(Activity activity, String channel) {
        // The channel string must be an integer; any other text throws NumberFormatException.
        int code = Integer.valueOf(channel);
        if (code < 0) {
            // Only a negative code that maps to an existing extra channel with a listener takes
            // this path, for example -9999 for index 1. Anything else falls through to the normal
            // payment path.
            if (payOrder.getExtraChannels() !=null && code + 10000 < payOrder.getExtraChannels().size() && payOrder.getExtraChannels().get(code + 10000) != null && payOrder.getExtraChannels().get(code + 10000).listener != null) {
                payOrder.getExtraChannels().get(code + 10000).listener.onDone();
                track(Tracker.Event.ACTION_PAY_CANCEL);
                // The click counts as cancelling the order: it is tracked as a cancel, and the
                // adapter is marked canceled before the screen closes.
                payOrder.setCanceled(true);
                finishActivity();
                return;
            }
        }

        // The click is tracked before the Weixin check, so it is recorded even when only the
        // install prompt appears; toPayMethod gives null for codes outside its switch.
        track(Tracker.Event.CLICK_PAY_OK, new Tracker.ChannelParam(toPayMethod(channel)));
        // For the three Weixin channel codes without the app installed, an install prompt replaces
        // payment.
        if (isWeixinPayUnavailable(code, activity))
            AppInstallDialog.show(activity, activity.getString(R.string.downloadWeixinTitle), activity.getString(R.string.weixinNeeded), "com.tencent.mm");
        else {
            if (!payPlatform.isBusy()) {
                payOrder.pay(activity, channel, new PayCallback() {
                    @Override
                    public void onSuccess() {
                        track(Tracker.Event.ACTION_PAY_SUCCESS);
                        // The adapter is told of the success before the screen closes.
                        payOrder.onPaySuccess();
                        finishActivity();
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onCancel() {

                    }
                }, payHandler);
            }
        }
    }

    private boolean isWeixinPayUnavailable(int code, Activity activity) {
        return (code == ChargeWayFactory.WX_NOWPAY_CODE || code == ChargeWayFactory.WX_TENCENT_CODE || code == ChargeWayFactory.WX_H5_CODE) && !new WeixinInstallChecker(activity).isWeixinInstalled();
    }

    @Override
    public void onPause() {
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public String getSubject() {
        return orderInfo.subject;
    }

    @Override
    public double getTotalFee() {
        // Throws NumberFormatException if totalFee is not numeric.
        return Double.valueOf(orderInfo.totalFee);
    }

    @Override
    public PayChannelModel getOrderInfo() {
        return orderInfo;
    }

    @Override
    public void selectChannel(PayChannelModel.PayChannelItem channel) {
        // Stores the chosen code, so the next load passes it to the comparator and the default
        // selection.
        channelEnvironment.saveLastChannel(Integer.valueOf(channel.code));
    }

    @Override
    public void cancelPay() {
        // The adapter is canceled before the activity is finished.
        payOrder.cancel();
        finishActivity();
    }

    @Override
    public Tracker.Page getPageId() {
        return Tracker.Page.PAGE_PAY_IND_MAIN;
    }

    private PayMethod toPayMethod(String channel) {
        PayMethod payMethod = null;
        // Codes outside these cases, such as the negative extra-channel codes, leave the result
        // null.
        switch (Integer.valueOf(channel)) {
            case ChargeWayFactory.ALIPAY_CODE:
            case ChargeWayFactory.ALIPAY_WAP_CODE:
                payMethod = PayMethod.ALIPAY;
                break;
            case ChargeWayFactory.WX_TENCENT_CODE:
            case ChargeWayFactory.WX_NOWPAY_CODE:
            case ChargeWayFactory.WX_H5_CODE:
                payMethod = PayMethod.WEIXIN;
                break;
            case ChargeWayFactory.UNIONPAY_CODE:
                payMethod = PayMethod.UNIONPAY;
                break;
        }
        return payMethod;
    }

    private void finishActivity() {
        activity.finish();
    }

    /**
     * Each event is recorded against this view's page id.
     */
    protected void track(Tracker.Event action, Tracker.Param... params) {
        Tracker.getInstance().track(action, this.getPageId(), params);
    }
}
