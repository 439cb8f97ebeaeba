/*
 * Gathers device, screen, carrier, locale and network values once into a single map that serves as
 * the common request parameters. Every value is read in the constructor, so later changes such as
 * a network switch or a locale change do not show up. getParams returns the live mutable map, and
 * any edit a caller makes reaches every later reader of the shared instance.
 */
package com.meizu.mstore.sdk.network

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.meizu.mstore.sdk.util.PhoneUtils
import com.meizu.pay.common.util.NetworkUtil
import java.util.Locale

class BasicParamProvider private constructor(context: Context) {

    private val mBasicParam = mutableMapOf<String, String>()

    fun getParams(): MutableMap<String, String> = mBasicParam

    init {
        mBasicParam["os"] = android.os.Build.VERSION.SDK_INT.toString()
        mBasicParam["device_id"] = getPhoneImei(context)
        mBasicParam["device_model"] = Build.MODEL
        mBasicParam["screen_size"] = getScreenSize(context)
        mBasicParam["vc"] = 3.toString()
        mBasicParam["language"] = getLanguageLocal()
        mBasicParam["operator"] = getOperatorName(context)
        mBasicParam["locale"] = Locale.getDefault().country
        mBasicParam["net"] = NetworkUtil.getNetWorkType(context)
    }


    /**
     * Any exception from the IMEI lookup is replaced by a fixed placeholder string, so device_id
     * is never left unset by a failed read.
     */
    private fun getPhoneImei(context: Context): String {
        return try {
            PhoneUtils.getPhoneImei(context)
        } catch (e: Exception) {
            "000000000000000"
        }
    }

    private fun getScreenSize(context: Context): String {
        val resources = context.applicationContext.resources
        val displayMetrics = resources.displayMetrics
        // Width comes first. For example, 1080 by 2340 pixels gives "1080x2340".
        return String.format("%sx%s", displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    private fun getOperatorName(context: Context): String {
        val manager = context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return manager.networkOperatorName
    }

    /**
     * Joins the lower-cased language and the upper-cased country. Language "zh" with country "cn"
     * gives "zh-CN", an empty country leaves "zh-", and an empty language with country "CN" gives
     * "CN".
     */
    private fun getLanguageLocal(): String {

        var language = ""
        if (!TextUtils.isEmpty(Locale.getDefault().language)) {
            language += Locale.getDefault().language.toLowerCase() + "-"
        }
        if (!TextUtils.isEmpty(Locale.getDefault().country.toUpperCase())) {
            language += Locale.getDefault().country.toUpperCase()
        }
        return language
    }

    companion object {

        @Volatile
        private var instance: BasicParamProvider? = null

        /**
         * The context matters only on the first call, which builds the map. Later calls return the
         * cached instance and ignore their argument.
         */
        fun getInstance(context: Context): BasicParamProvider {
            return instance ?: synchronized(this) {
                instance ?: BasicParamProvider(context).also {
                    instance = it
                }
            }
        }
    }
}
