/*
 * Shows a titled web page with JavaScript, DOM storage and the H5ToNative bridge enabled. start
 * passes the title and URL as extras, and onCreate adds user parameters to SDK URLs through
 * withUser before loading. Back presses walk the page history first, and the WebView is destroyed
 * together with the Activity.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfoUtils;
import com.lornelia.cloudpcsdk.cloudpc.module.webview.H5ToNative;
import com.lornelia.cloudpcsdk.cloudpc.utils.UrlConfig;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * SDK 网页（充值、记录等）。SDK 自己的页面在地址后附上当前用户 uname、token
 */
public class WebViewActivity extends Activity {
    private static final String EXTRA_TITLE = "dl_extra_title";
    private static final String EXTRA_URL = "dl_extra_url";
    private WebView mWebView;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_webview);
        SdkViews.title(this, getIntent().getStringExtra(EXTRA_TITLE));
        mWebView = findViewById(R.id.dl_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Pages call into H5ToNative through the JavaScript global named by H5ToNative.JS_NAME.
        mWebView.addJavascriptInterface(H5ToNative.getInstance(), H5ToNative.JS_NAME);
        // A plain WebViewClient keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(withUser(getIntent().getStringExtra(EXTRA_URL)));
    }

    private String withUser(String url) {
        // Null URLs and URLs outside UrlConfig.H5_HOST are returned unchanged, so the user name
        // and token are added only to SDK pages.
        if (url == null || !url.startsWith(UrlConfig.H5_HOST)) return url;
        DLPartnerUserInfoUtils user = DLPartnerUserInfoUtils.getInstance(this);
        // appendQueryParameter encodes the values and keeps existing parameters, so H5_HOST +
        // "pay?a=1" becomes "…pay?a=1&uname=<name>&token=<token>".
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("uname", user.getUserName())
                .appendQueryParameter("token", user.getUserToken())
                .build().toString();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the Activity still exists.
        mWebView.destroy();
        super.onDestroy();
    }
}
