/*
 * Provides the SDK's single entry object, which holds the app key and serves payment requests.
 * Both init overloads go through internalInit, which builds the shared instance at most once,
 * under a lock. The first build starts usage collection and sets the debug flag before the object
 * exists. getInstance only works after init has run, and pay keeps one PayController that is tied
 * to the activity of the latest payment.
 */
package com.meizu.mstore.sdk

import android.app.Activity
import android.app.Application
import android.support.annotation.Keep
import com.meizu.mstore.sdk.usage.InternalUsageCollector
import com.meizu.mstore.sdk.pay.IPayResultListener
import com.meizu.mstore.sdk.pay.PayInfo
import com.meizu.mstore.sdk.pay.impl.PayController

@Keep
class MzAppCenterPlatform private constructor(private val appKey: String) {

    private var mPayController: PayController? = null
    private var mPayActivity: Activity? = null

    companion object {
        private var instance: MzAppCenterPlatform? = null
        private var debuggable: Boolean = false

        fun setDebuggable(debuggable: Boolean) {
            MzAppCenterPlatform.debuggable = debuggable
        }

        fun getDebuggable() = debuggable


        @Keep
        fun init(application: Application, appKey: String): MzAppCenterPlatform {
            return init(application, appKey, false)
        }

        @Keep
        fun init(application: Application, appKey: String, debuggable: Boolean): MzAppCenterPlatform {
            return internalInit(application, appKey, debuggable)
        }

        private fun internalInit(application: Application, appKey: String, debuggable: Boolean): MzAppCenterPlatform {
            // Once an instance exists, later init calls return it and drop their own appKey and
            // debuggable values, so the first successful init decides both.
            return instance ?: synchronized(this) {
                instance ?: buildInstance(application, appKey, debuggable).also {
                    instance = it
                }
            }
        }

        private fun buildInstance(application: Application, appKey: String, debuggable: Boolean): MzAppCenterPlatform {
            // Usage collection starts and the debug flag is set before construction, so both are
            // ready by the time any caller gets the instance.
            InternalUsageCollector.init(application)
            setDebuggable(debuggable)
            return MzAppCenterPlatform(appKey)
        }

        @Keep
        fun getInstance(): MzAppCenterPlatform? {
            // Throws IllegalStateException when init has not run, so callers get an error and not
            // a null, even though the return type is nullable.
            return instance ?: throw IllegalStateException("MzAppCenterPlatform INSTANCE is null, have you called MzAppCenterPlatform.init() before?")
        }
    }

    @Keep
    fun pay(activity: Activity, payInfo: PayInfo, listener: IPayResultListener) {
        // The controller is rebuilt with the activity of the payment it serves whenever a different
        // activity pays, so no earlier, finished activity is used or kept.
        if (mPayController == null || mPayActivity !== activity) {
            mPayController = PayController(appKey, activity)
            mPayActivity = activity
        }
        // The activity is compared by identity, so a new object for the same screen still gets a
        // new controller.
        mPayController?.pay(payInfo, listener)
    }

}
