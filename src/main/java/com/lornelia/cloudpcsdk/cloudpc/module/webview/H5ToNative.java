/*
 * Singleton bridge that a WebView page reaches as the JavaScript object "DLH5". Each
 * `notification(messageID)` call from the page is posted to the main thread and handed to the
 * host's WebApi if one has been registered with `init`. The same stored WebApi is also what
 * PayProxy reads.
 */
package com.lornelia.cloudpcsdk.cloudpc.module.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * SDK 网页中的 JS 对象 "DLH5"：把网页的通知转给接入方的 WebApi（主线程）
 */
public class H5ToNative {
    public static final String JS_NAME = "DLH5";
    private static final H5ToNative instance = new H5ToNative();
    /**
     * Handler on the main looper. Bridge calls arrive on the WebView's JavaScript bridge thread,
     * not the UI thread, so they are moved here before reaching host code.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WebApi mWebApi;

    private H5ToNative() {
    }

    public static H5ToNative getInstance() {
        return instance;
    }

    public void init(WebApi webApi) {
        this.mWebApi = webApi;
    }

    public WebApi getWebApi() {
        return mWebApi;
    }

    @JavascriptInterface
    public void notification(final int messageID) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // `mWebApi` is read when the posted task runs, not when it is posted. A WebApi
                // registered in between still receives the message, and with none registered the
                // message is dropped.
                if (mWebApi != null) mWebApi.notification(messageID);
            }
        });
    }
}
