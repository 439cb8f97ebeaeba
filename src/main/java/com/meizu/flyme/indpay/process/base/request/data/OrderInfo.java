/*
 * Holds an order parsed from a server response and turns it into the display model. toDisplayOrder
 * copies the subject and total fee, then asks ChargeWayFactory for one item per listed channel.
 * Only the channels the factory recognizes are kept.
 */
package com.meizu.flyme.indpay.process.base.request.data;

import android.content.Context;
import android.support.annotation.Keep;

import com.meizu.flyme.indpay.log.Logger;
import com.meizu.flyme.indpay.process.pay.PayChannelModel;
import com.meizu.flyme.indpay.process.pay.chargeway.ChargeWayFactory;

import java.util.ArrayList;
import java.util.List;

@Keep
public class OrderInfo {
    public String trade_no;
    public String subject;
    public String total_fee;
    public String sign;
    public String sign_nonce;
    public List<PayChannel> support_pay_channels;

    public PayChannelModel toDisplayOrder(Context context) {
        PayChannelModel model = new PayChannelModel();
        model.subject = subject;
        model.totalFee = total_fee;
        model.items = new ArrayList<>();
        // A null or empty channel list yields a model whose items list is empty but not null.
        if(support_pay_channels != null && support_pay_channels.size() > 0) {
            for(PayChannel channel: support_pay_channels) {
                PayChannelModel.PayChannelItem item =
                        ChargeWayFactory.createChargeWay(context, channel.channel_id, channel.operation_activity_config_detail);
                if(item != null) {
                    model.items.add(item);
                } else {
                    // Channel ids that the factory maps to null are logged and dropped, so the
                    // model can list fewer items than the order.
                    Logger.log("unknown channel id : " + channel.channel_id);
                }
            }
        }
        return model;
    }
}
