/*
 * Holds the error codes and matching messages that the pay flow reports. The private constructor
 * means the class is never instantiated, so callers read only the companion constants.
 */
package com.meizu.mstore.sdk.pay

import android.support.annotation.Keep

/**
 * 支付结果类
 */
@Keep
class PayResult private constructor() {

    /**
     * Each failure has a negative code from -1 to -6 and a MSG_ constant with the same suffix, so
     * a received code maps to its message by name.
     */
    @Keep
    companion object {
        const val CODE_ERROR_NETWORK_DISCONNECTED                               = -1
        const val MSG_ERROR_NETWORK_DISCONNECTED                                = "无法连接网络，请检查网络设置"
        const val CODE_ERROR_USER_CANCEL                                        = -2
        const val MSG_ERROR_USER_CANCEL                                         = "用户取消支付"
        const val CODE_ERROR_PREPAY_ORDER_ERROR                                 = -3
        const val MSG_ERROR_PREPAY_ORDER_ERROR                                  = "获取预支付订单失败"
        const val CODE_ERROR_CHECK_SIGN_FAILED                                  = -4
        const val MSG_ERROR_CHECK_SIGN_FAILED                                   = "支付SDK检查订单签名失败"
        const val CODE_ERROR_READ_PHONE_STATE_NO_PERMISSION                     = -5
        const val MSG_ERROR_READ_PHONE_STATE_NO_PERMISSION                      = "无法读取手机状态信息"
        /**
         * Catch-all for failures that match none of the codes above.
         */
        const val CODE_ERROR_UNDEFINED                                          = -6
        const val MSG_ERROR_UNDEFINED                                           = "未知错误"
    }
}
