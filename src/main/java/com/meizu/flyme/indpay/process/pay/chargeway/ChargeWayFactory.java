/*
 * Maps a numeric pay type to a display item for the payment list. The three Weixin codes share one
 * icon and title, the two Alipay codes share another, and UNIONPAY_CODE gets a bank card icon and
 * title. Each item also stores the pay type and the order operation info. Any other code,
 * including NONE_CODE, yields null, so callers must check the result.
 */
package com.meizu.flyme.indpay.process.pay.chargeway;

import android.content.Context;

import com.meizu.flyme.indpay.process.R;
import com.meizu.flyme.indpay.process.base.request.data.OrderOperationInfo;
import com.meizu.flyme.indpay.process.pay.PayChannelModel;

public class ChargeWayFactory {
    /**
     * These numbers are the pay types matched here and in ChargeWayComparator; the ChargeWayType
     * codes use the same numbers.
     */
    public static final int WX_NOWPAY_CODE = 35;
    public static final int WX_TENCENT_CODE = 32;
    public static final int WX_H5_CODE = 3211;
    public static final int ALIPAY_CODE = 11;
    public static final int ALIPAY_WAP_CODE = 13;
    public static final int UNIONPAY_CODE = 37;
    public static final int NONE_CODE = -10000;

    /**
     * create payment channel item according to the payment type
     */
    public static PayChannelModel.PayChannelItem createChargeWay(Context context, int payType, OrderOperationInfo info) {
        PayChannelModel.PayChannelItem payChannelItem = null;

        // payType is matched exactly, so a code from ChargeWayType works only if its number equals
        // one of these constants.
        switch (payType) {
            case WX_TENCENT_CODE:
            case WX_NOWPAY_CODE:
            case WX_H5_CODE:
                payChannelItem = new PayChannelModel.PayChannelItem(R.drawable.indpay_ic_weixin,
                        context.getString(R.string.weixin_pay), payType, info);
                break;

            case ALIPAY_CODE:
            case ALIPAY_WAP_CODE:
                payChannelItem = new PayChannelModel.PayChannelItem(R.drawable.indpay_ic_alipay,
                        context.getString(R.string.alipay), payType, info);
                break;

            case UNIONPAY_CODE:
                payChannelItem = new PayChannelModel.PayChannelItem(R.drawable.indpay_ic_bank_card,
                        context.getString(R.string.bank_card), payType, info);
                break;

            default:
                break;
        }

        return payChannelItem;
    }
}
