/*
 * Binds the activity's web view, title bar, progress bar and share label to their layout views,
 * then clears them on unbind. Construction looks each one up by id under a root view, and unbind
 * nulls the fields.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // The decor view is used as the search root, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or holds another view type; the quoted field name only
        // labels that error.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webViewAct_webView, "field 'mWebView'", WebView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.webViewAct_titleBar, "field 'mTitleBar'", MyTitleBar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webViewAct_progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_web_page_share, "field 'mTvShare'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind hits the check above and throws.
        this.target = null;

        target.mWebView = null;
        target.mTitleBar = null;
        target.mProgressBar = null;
        target.mTvShare = null;
    }
}
