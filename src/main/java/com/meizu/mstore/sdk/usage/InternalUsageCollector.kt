/*
 * Reports pay-flow analytics events through UsageStatsProxy. init must run first; it registers the
 * app id, which comes from the string resources. The two event methods copy PayInfo into a
 * property map, add the outcome and reason, and pass it to onLibEvent. Both init and sending are
 * skipped below API 18, so older devices record nothing.
 */
package com.meizu.mstore.sdk.usage

import android.app.Application
import android.os.Build
import com.google.gson.GsonBuilder
import com.meizu.mstore.sdk.R
import com.meizu.mstore.sdk.util.InternalLogger
import com.meizu.mstore.sdk.pay.PayInfo
import com.meizu.statsapp.v3.PkgType
import com.meizu.statsapp.v3.UsageStatsProxy

/**
 * 内部统计类
 */
internal object InternalUsageCollector {

    fun init(application: Application) {
        // JELLY_BEAN_MR2 is API level 18, and onLibEvent repeats this same check before sending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { // for minimum version
            UsageStatsProxy.init(application, PkgType.APP, application.getString(R.string.MEIZU_USAGE_APP_ID))
        } else {
            InternalLogger.error("SDK version is smaller than version 18, will not collect usage behavior!")
        }
    }

    /**
     * 请求下单事件
     * @param success 是否成功
     * @param msg 失败原因
     * @param payInfo 支付信息
     */
    fun onPlaceOrderEvent(success: Boolean, msg: String? = "", payInfo: PayInfo) {
        // toMap must return a mutable map, because keys are added to it here. success is stored as
        // the text "true" or "false".
        val properties = payInfo.toMap()
        properties["success"] = success.toString()
        // A null msg leaves the key out, while the default "" records an empty reason.
        if (msg != null) properties["msg"] = msg
        onLibEvent("event_place_order", properties)
    }

    /**
     * 请求支付事件
     * @param success 是否成功
     * @param msg 失败原因
     * @param payInfo 支付信息
     */
    fun onPayEvent(success: Boolean, msg: String? = "", payInfo: PayInfo) {
        val properties = payInfo.toMap()
        properties["success"] = success.toString()
        if (msg != null) properties["msg"] = msg
        onLibEvent("event_pay", properties)
    }

    /**
     * Exceptions from the stats proxy are caught and do not reach the caller. An exception whose
     * message is null is dropped without any log.
     */
    private fun onLibEvent(name: String, properties: Map<String, String>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { // for minimum version
            try {
                UsageStatsProxy.getInstance().onEvent(name, "", properties, "com.meizu.mstore.sdk")
                // Runs only after onEvent returns, so the debug dump appears only for events
                // handed over without an exception.
                val prettyJson = GsonBuilder().setPrettyPrinting().create().toJson(properties)
                InternalLogger.debug("onLibEvent: name = [$name], properties = \n $prettyJson")
            } catch (e: Exception) {
                e.message?.let {
                    InternalLogger.error("onLibEvent exception, msg = [$it]")
                }
            }
        }
    }
}
