/*
 * Keeps one shared instance that initialises the SDK once and passes load and register requests to
 * an SdkDelegateImpl tied to the current Activity. create() builds the instance on first use and
 * rebinds it when a different activity is passed later. loadSdk and register check their
 * arguments, report code 102 through the callback for empty input, and otherwise hand the call to
 * the delegate.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.cloudpcsdk.cloudpc.utils.SdkInitializer;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;
import com.lornelia.gamestream.core.init.GameStreamInit;

/**
 * <p>
 * See {@link  CloudpcSdkProvider}
 * </p>
 */
@Deprecated
public class CloudpcSdkHelper {
    /**
     * Replaced by create() whenever a different non-null activity is passed, so later calls reach
     * a delegate built for that activity.
     */
    private SdkDelegate delegate;
    private Activity activity;

    /**
     * A null activity throws before any delegate or SDK setup happens, so create() stores no
     * instance in that case.
     */
    private CloudpcSdkHelper(Activity activity) {
        this.activity = activity;
        if (this.activity == null) {
            throw new NullPointerException("CloudpcSdkHelper create() activity=null");
        }
        this.delegate = new SdkDelegateImpl(this.activity);

        initSdk();
    }

    /**
     * 唯一的实例
     */
    private static CloudpcSdkHelper instance;

    /**
     * sdk配置默认选项
     */
    private void initSdk() {
        /** debug模式 */
        LogUtil.setDebug(true);
        //初始化SDK
        GameStreamInit.init(activity.getApplicationContext());
        SdkInitializer.init(activity.getApplicationContext());
    }

    /**
     * SDK初始化
     */
    public static CloudpcSdkHelper create(Activity activity) {
        // Only the first call builds the instance and initialises the SDK. A later call from
        // another activity binds the instance and a new delegate to that activity instead.
        if (instance == null) {
            instance = new CloudpcSdkHelper(activity);
        } else if (activity != null && instance.activity != activity) {
            instance.activity = activity;
            instance.delegate = new SdkDelegateImpl(activity);
        }
        return instance;
    }

    /**
     * sdk 加载
     */
    public void loadSdk(String openId, String channel, SdkCallback callback) {
        if (callback == null) {
            throw new NullPointerException("CloudpcSdkHelper getUserInfo() callback=null");
        }

        // An empty openId is reported as code 102 and the delegate is not called, while an empty
        // channel instead falls back to "wifichannel".
        if (TextUtils.isEmpty(openId)) {
            callback.onResult(102, "getUserInfo() openId=null", null);
            return;
        }

        channel = TextUtils.isEmpty(channel) ? "wifichannel" : channel;

        delegate.loadSdk(openId, channel, callback);
    }

    /**
     * 注册
     */
    public void register(String userName, SdkCallback callback) {

        // A missing callback throws because the result would have nowhere to go, while an empty
        // user name is answered with code 102.
        if (callback == null) {
            throw new NullPointerException("CloudpcSdkHelper register() callback=null");
        }
        if (TextUtils.isEmpty(userName)) {
            callback.onResult(102, "register() code=null", null);
        } else {
            delegate.register(userName, callback);
        }
    }
}
