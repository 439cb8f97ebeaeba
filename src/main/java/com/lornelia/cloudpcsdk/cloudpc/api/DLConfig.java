/*
 * Holds SDK-wide settings in one lazily created instance and runs start-up. init first requires an
 * image loader, then asks CheckHelper to validate the partner info. Only when that check passes
 * does it set up the streaming core, the image loader, activity lifecycle tracking and the SDK
 * helpers, and record the partner data in ChannelInfo and two flags in SPController. The remaining
 * setters store a logging flag, payment copy, a global callback or a loading style, and each
 * returns the same instance so calls can be chained. The nested Helper gives other code access to
 * the stored global callback and reacts to two message codes.
 */
package com.lornelia.cloudpcsdk.cloudpc.api;

import android.app.Application;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.cloudpcsdk.cloudpc.activity.ProcessingNotificationActivity;
import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerInfo;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLText;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerData;
import com.lornelia.cloudpcsdk.cloudpc.module.webview.H5ToNative;
import com.lornelia.cloudpcsdk.cloudpc.module.webview.WebApi;
import com.lornelia.cloudpcsdk.cloudpc.provider.CheckHelper;
import com.lornelia.cloudpcsdk.cloudpc.provider.DLUtils;
import com.lornelia.cloudpcsdk.cloudpc.provider.MyLifecycleHandler;
import com.lornelia.cloudpcsdk.cloudpc.utils.TestNetManager;
import com.lornelia.cloudpcsdk.cloudpc.utils.channel.ChannelInfo;
import com.lornelia.cloudpcsdk.cloudpc.utils.SdkInitializer;
import com.lornelia.cloudpcsdk.cloudpc.utils.loading.DlLoadingUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.loading.ILoading;
import com.lornelia.cloudpcsdk.sunmoonlib.util.DebugLogUtil;
import com.lornelia.gamestream.core.init.GameStreamInit;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.loader.IDLImageLoader;

/**
 * SDK 初始化类
 */
@Keep
public class DLConfig {
    private static DLConfig instance;
    private DLPcCallBack.CommonCallBack mCommonCallBack;
    private boolean debugLog = false;
    private final String TAG="DLCloudpcTag";

    private DLConfig() {
    }

    /**
     * Creates the instance on the first call. No locking is done here.
     */
    public static DLConfig getInstance() {
        if (instance == null) {
            instance = new DLConfig();
        }
        return instance;
    }

    /**
     * 初始化SDK
     */
    public DLConfig init(Application application, DLPartnerInfo partnerInfo, IDLImageLoader loader) {
        // The partner details are read only when logging is on, so setLogEnabled(true) must be
        // called before init to see them. In that case a null partnerInfo fails here, before any
        // validation.
        if(isDebugLog()){
            Log.e(TAG,DLText.HINT.VERSION_INFO);
            Log.i(TAG,DLText.HINT.PARTNER_INFO(partnerInfo.getPartnerId(),partnerInfo.getAppKey(),partnerInfo.getChannelId(),partnerInfo.getAppKey()));
        }
        // The loader is checked before partner validation, so a null loader throws even when the
        // partner info is invalid.
        if(loader==null){
            throw new NullPointerException("SDK init params missing(LoadeerImage )");
        }
        // When validation fails nothing below runs and the instance is still returned, so the
        // caller cannot tell the outcome from the return value.
        if (CheckHelper.getInstance().checkPartnerInfoValidity(application, partnerInfo)) {
            // Turns DebugLogUtil output off regardless of the debugLog flag.
            DebugLogUtil.setLogEnabled(false);
            GameStreamInit.init(application);
            AppInfo.setDevelopMode(application);
            AppInfo.setPreRelease(false);
            DLImageLoader.getInstance().init(loader);
            // A new handler is registered on every successful init, so calling init twice
            // registers two handlers.
            application.registerActivityLifecycleCallbacks(
                    new MyLifecycleHandler());
            SdkInitializer.init(application);
            ChannelInfo.setPartnerData(new PartnerData()
                    .setAppKey(partnerInfo.getAppKey())
                    .setChannelId(partnerInfo.getChannelId())
                    .setPartnerId(partnerInfo.getPartnerId())
                    .setEncryptioKey(partnerInfo.getEncryptioKey())
                    .setHaveAccountSystem(partnerInfo.isHaveAccountSystem())
                    .setDlPay(partnerInfo.isDlPay())
            );
            // isDlPay is stored both in PartnerData and in preferences, and key_is_sdk marks the
            // app as running in SDK mode.
            SPController.getInstance().setBooleanValue("key_whether_internal_recharge", partnerInfo.isDlPay());
            SPController.getInstance().setBooleanValue("key_is_sdk", true);
            TestNetManager.init();
        }
        return this;

    }

    /**
     * 初始化SDK，并设置H5调用原生的接口
     */
    public DLConfig init(Application application, DLPartnerInfo partnerInfo, IDLImageLoader loader, WebApi webApi) {
        // The web bridge is set before the base init runs, so it stays in place even if init
        // throws on a null loader or fails validation.
        H5ToNative.getInstance().init(webApi);
        init(application, partnerInfo, loader);
        return this;
    }

    /**
     * 全局配置是否打印 SDK内部日志
     */
    public DLConfig setLogEnabled(boolean showLog) {
        this.debugLog = showLog;
        return this;
    }

    /**
     * 是否显示SDK内部日志
     */
    public boolean isDebugLog() {
        return debugLog;
    }

    /**
     * 添加支付配置文案
     * @param currencyName 货币名称
     * @param conversionRatio 兑换比例
     */
    public DLConfig addCopywritingParams(@NonNull String currencyName, @NonNull int conversionRatio) {
        // Only currencyName goes through checkNotNull. The ratio and the name are written to
        // separate preference keys for the payment text.
        DLUtils.checkNotNull(currencyName, "currencyName 参数为空");
        SPController.getInstance().setIntValue("key_sdk_payment_conversion_ratio", conversionRatio);
        SPController.getInstance().setStringValue("key_sdk_payment_currency", currencyName);
        return this;
    }

    /**
     * 设置全局回调
     */
    public DLConfig setCommonCallBack(DLPcCallBack.CommonCallBack commonCallBack) {
        // Stores the callback as given, null included. Helper.getCommonCallBack reads this field.
        this.mCommonCallBack = commonCallBack;
        return this;
    }

    /**
     * 设置全局Loading
     */
    public DLConfig setLoadingStyle(ILoading iLoading) {
        // Delegates to DlLoadingUtil.init, so the style applies to every loading indicator
        // generated afterwards.
        DlLoadingUtil.init(iLoading);
        return this;
    }

    /**
     * Lazily created helper that reads state from the DLConfig singleton. Like DLConfig, it does
     * no locking.
     */
    public static class Helper {
        private static Helper instance;

        public static Helper getInstance() {
            if (instance == null) {
                instance = new Helper();
            }
            return instance;
        }

        public DLPcCallBack.CommonCallBack getCommonCallBack() {
            // Returns the callback registered through setCommonCallBack after passing it through
            // DLUtils.checkNotNull.
            return DLUtils.checkNotNull(DLConfig.getInstance().mCommonCallBack);
        }

        public static final int WAIT_SUCCESS=0;
        public static final int RESTART_FINISH=1;


        /**
         * Codes other than 0 and 1 are ignored. WAIT_SUCCESS only writes a log line, while
         * RESTART_FINISH also opens ProcessingNotificationActivity on the context that AppInfo
         * holds.
         */
        public void MsgHandle(int code){
            switch (code){
                case WAIT_SUCCESS:
                    DebugLogUtil.log("cz_tag", "收到 排队成功");
                    break;

                case RESTART_FINISH:
                    DebugLogUtil.log("cz_tag", "收到 重启完成");
                    ProcessingNotificationActivity.start(AppInfo.getContext(),
                            ProcessingNotificationActivity.VALUE_RESTART_FINISH);

                    break;
            }
        }

        /**
         * Returns the same literal as DLConfig's private TAG field.
         */
        public String getTAG() {
            return "DLCloudpcTag";
        }
    }

}
