/*
 * Sorts pay channel items for display, highest score first. priorityOf builds each item's score as
 * a bit set from four things: whether the item is enabled, whether its pay type equals the
 * preferred code, its channel family, and whether the matching app is installed. The installed
 * flags and the preferred code are fixed at construction, so one comparator reflects one snapshot
 * of them. Each flag is larger than all lower flags combined, so the highest differing flag
 * decides the order.
 */
package com.meizu.flyme.indpay.process.pay.channel;

import com.meizu.flyme.indpay.log.Logger;
import com.meizu.flyme.indpay.process.pay.PayChannelModel;
import com.meizu.flyme.indpay.process.pay.chargeway.ChargeWayFactory;

import java.util.Comparator;

/**
 * "charge way comparator"
 */
public class ChargeWayComparator implements Comparator {

    /**
     * Bits run from highest to lowest priority; ENABLED_FLAG (0x400) alone exceeds every lower bit
     * combined (0x3FC).
     */
    private static final int ENABLED_FLAG = 0x0400;
    private static final int ALIPAY_INSTALLED_FLAG = 0x0200;
    private static final int PREFERRED_FLAG = 0x0100;
    private static final int ALIPAY_PREFERRED_FLAG = 0x0080;
    private static final int WEIXIN_INSTALLED_FLAG = 0x0040;
    private static final int NO_APP_FLAG = 0x0020;

    /**
     * Base bits set the family order when nothing above differs: the Alipay codes, then
     * UNIONPAY_CODE, then the Weixin codes.
     */
    private static final int ALIPAY_BASE = 0x0010;
    private static final int UNION_BASE = 0x0008;
    private static final int WEIXIN_BASE = 0x0004;
    private static final int NONE_FLAG = 0x0000;

    private final boolean alipayInstalled, weixinInstalled;
    /**
     * A value of -1 means no preferred pay type, and priorityOf then never sets PREFERRED_FLAG.
     */
    private final int preferredCode;

    public ChargeWayComparator(boolean alipayInstalled, boolean weixinInstalled, int preferredCode) {
        this.alipayInstalled = alipayInstalled;
        this.weixinInstalled = weixinInstalled;
        this.preferredCode = preferredCode;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be PayChannelItem instances, or the casts throw ClassCastException.
        return compareItems((PayChannelModel.PayChannelItem)o1, (PayChannelModel.PayChannelItem)o2);
    }


    public int compareItems(PayChannelModel.PayChannelItem item1, PayChannelModel.PayChannelItem item2) {
        int score1 = priorityOf(item1), score2 = priorityOf(item2);
        // score2 - score1 gives descending order; every score stays below 0x800, so the
        // subtraction cannot overflow.
        return score2 - score1;
    }

    private int priorityOf(PayChannelModel.PayChannelItem item) {
        // Example: an enabled ALIPAY_CODE item with Alipay installed scores 0x400|0x200|0x10 =
        // 0x610. That is above an enabled, preferred Weixin item with Weixin installed, which
        // scores 0x400|0x100|0x40|0x04 = 0x544.
        int flag = NONE_FLAG;

        if (item.enabled) {
            flag |= ENABLED_FLAG;
        }
        if (preferredCode != -1 && preferredCode == Integer.valueOf(item.payType)) {
            flag |= PREFERRED_FLAG;
        }

        switch (Integer.valueOf(item.payType)) {
            case ChargeWayFactory.WX_TENCENT_CODE:
            case ChargeWayFactory.WX_NOWPAY_CODE:
            case ChargeWayFactory.WX_H5_CODE:
                flag |= WEIXIN_BASE;
                if (weixinInstalled) {
                    flag |= WEIXIN_INSTALLED_FLAG;
                }
                break;
            case ChargeWayFactory.ALIPAY_CODE:
            case ChargeWayFactory.ALIPAY_WAP_CODE:
                flag |= ALIPAY_BASE;
                if (alipayInstalled) {
                    flag |= ALIPAY_INSTALLED_FLAG;
                }
                break;
            case ChargeWayFactory.UNIONPAY_CODE:
                flag |= UNION_BASE;
                // With neither app installed, an enabled UNIONPAY item scores 0x428, above an
                // enabled uninstalled Alipay item at 0x410.
                if (!alipayInstalled && !weixinInstalled) {
                    flag |= NO_APP_FLAG;
                }
                // When an Alipay code is preferred and Alipay is installed, the bank card item
                // gains 0x80, which ranks it above Weixin items that only have the installed bit
                // (0x40).
                if (ChargeWayFactory.ALIPAY_CODE == preferredCode
                        || ChargeWayFactory.ALIPAY_WAP_CODE == preferredCode) {
                    if (alipayInstalled) {
                        flag |= ALIPAY_PREFERRED_FLAG;
                    }
                }
                break;
            default:
                Logger.log("compare error !!!");
                // Unknown pay types skip every flag, including ENABLED_FLAG, and score 1, below
                // any known type, so they sort last.
                return 1;
        }
        return flag;
    }
}
