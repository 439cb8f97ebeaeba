/*
 * Shows a web page inside the app. startActivity, or the page's own newPage call, passes a title,
 * a url and a share flag. initView configures the WebView and loads the page, and a failure during
 * that shows a dialog that closes the screen. Each link goes through shouldOverrideUrl, which
 * hands intents to other apps and lets plain web links load in place. A file input on the page
 * opens a system chooser, and onActivityResult answers whichever callback was saved for it. The
 * activity also serves as the page's JavaScript object "dalong" and as its download listener, and
 * Back walks the page history while skipping login pages.
 */
package com.lornelia.netbar.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lornelia.base.util.ViewUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.channel.ChannelInfo;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.entities.PartnerData;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;
import com.lornelia.netbar.utils.log.MLog;
import com.lornelia.netbar.widget.HintDialog;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class WebViewActivity extends BaseActivity implements DownloadListener {

    /**
     * Request codes for the two file-chooser paths. The LEGACY result goes to uploadMessage as a
     * single Uri, and the other goes to filePathCallback as a Uri array.
     */
    public static final int REQUEST_FILE_CHOOSER_LEGACY = 0x01;
    public static final int REQUEST_FILE_CHOOSER = 0x02;

    @BindView(R.id.webViewAct_webView)
    WebView mWebView;

    @BindView(R.id.webViewAct_titleBar)
    MyTitleBar mTitleBar;

    @BindView(R.id.webViewAct_progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.tv_web_page_share)
    TextView mTvShare;

    /**
     * Matches, case-insensitively, http, https and file urls and the inline, data, about and
     * javascript schemes. shouldOverrideUrl keeps such urls in the WebView unless some app
     * declares a filter with both host and path data for them.
     */
    private static final Pattern URL_SCHEME_PATTERN = Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)(.*)");

    public static final String EXTRA_TITLE = "webViewAct_title";
    public static final String EXTRA_IS_SHARE = "com.lornelia.cloud.activity.WebViewActivity.KEY_IS_SHARE";//是否是分享页面
    public static final String EXTRA_URL = "webViewAct_url";
    public static final String EXTRA_SHARE = "webViewAct_share";
    /**
     * Single-Uri callback from the openFileChooser forms. It is kept until onActivityResult
     * answers it and is then cleared.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Uri-array callback from onShowFileChooser. On cancel it is answered with an empty array
     * rather than left pending, so the page can open the chooser again.
     */
    public ValueCallback<Uri[]> filePathCallback;
    private String url;
    private boolean needsReload = false;
    /**
     * File that the camera option writes to. createCameraIntent sets it each time the legacy
     * chooser is built, and onActivityResult reads it when the result carries no data.
     */
    private String photoPath;
    private File photoRootDir;
    private File photoDir;
    private HashMap<String, String> extraHeaders;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen. A null title is left
     * out of the extras, and loadPage then shows the app name.
     */
    public static void startActivity(Context context, String title, String url, boolean isShare) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (title != null) intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_IS_SHARE, isShare);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (needsReload)
            mWebView.reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        // The settings and clients are installed before loadPage, so the first load already has
        // JavaScript, the bridge and the link handling in place. Any exception that escapes either
        // step shows a dialog whose button closes the screen.
        mTitleBar.setOnTitleBarListener(this);
        try {
            initWebSettings();
            loadPage();
        } catch (Exception e) {
            HintDialog errorDialog = new HintDialog(this);
            errorDialog.setHint(getString(R.string.webview_hint_err));
            errorDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
                @Override
                public void onHintBtnClicked(int flag) {
                    finish();
                }
            });
            errorDialog.show();
        }
    }

    private void loadPage() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        boolean isShare = getIntent().getBooleanExtra(EXTRA_IS_SHARE, false);
        if (null != url) {
            // Only urls containing one of the two page names get partner parameters. The token is
            // EncryptUtil.encrypt of the app key followed directly by the partner id, then
            // URL-encoded, and both parameters are appended with "&". For example, a url ending in
            // ?id=3 becomes ...?id=3&channelcode=<channel>&token=<encoded token>.
            if (url.contains("activity.php") || url.contains("alipay.php")) {
                PartnerData partnerData = getPartnerData();
                // Before the SDK has an app key there is no partner data, and the url is loaded
                // unchanged.
                if (partnerData != null) {
                    String token = EncryptUtil.encrypt(partnerData.getAppKey() + "" + partnerData.getPartnalId());
                    try {
                        url = url + "&channelcode=" + partnerData.getChannelId() + "&token=" + URLEncoder.encode(token, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        // The share button stays hidden unless the share flag is set. In share mode an empty title
        // falls back to the app name, for both the title bar and the shared card.
        mTvShare.setVisibility(View.GONE);
        if (isShare) {
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.app_name);
            }
            mTvShare.setVisibility(View.VISIBLE);
            // These final copies capture the url after the partner parameters were added, so the
            // shared link is the same url that is loaded.
            final String shareUrl = url;
            final String shareTitle = title;
            mTvShare.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setCancelButtonVisibility(false);
                    config.setIndicatorVisibility(false);
                    // The first ShareAction only shows the board with the four listed targets. The
                    // actual share is a second ShareAction, built for whichever platform is
                    // tapped, that carries a web card with this url, the title, a fixed thumbnail
                    // and the app name as its description.
                    new ShareAction(WebViewActivity.this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).withText("")
                            .setShareboardclickCallback(new ShareBoardlistener() {
                                @Override
                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                    UMWeb web = new UMWeb(shareUrl);
                                    web.setTitle(shareTitle);//标题
                                    web.setThumb(new UMImage(WebViewActivity.this, R.mipmap.addphoto));  //缩略图
                                    web.setDescription(getString(R.string.app_name));//描述
                                    new ShareAction(WebViewActivity.this).setPlatform(share_media)
                                            .withMedia(web)
                                            .setCallback(shareListener)
                                            .share();
                                }
                            }).open(config);
                }
            });
        }

        MLog.d("ming", "web url:" + url);
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        } else {
            mTitleBar.setTitle(getString(R.string.app_name));
        }
        mWebView.loadUrl(url);
    }

    private void initWebSettings() {
        try {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // DLBrowser is appended directly to the default user agent, with no space in between.
            String userAgent = webSettings.getUserAgentString() + "DLBrowser";
            webSettings.setUserAgentString(userAgent);
            webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
            webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

            // Downloads started by the page go to onDownloadStart instead of being handled by the
            // WebView.
            mWebView.setDownloadListener(this);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    super.onPageStarted(webView, url, bitmap);
                    // The bar is shown at every page start. It is hidden again by a fade in
                    // onPageFinished, or once progress passes 95.
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // Returning true stops the WebView from loading the url itself; returning
                    // false lets it load the url in place.
                    return shouldOverrideUrl(url);
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    //当请求出错
                    MLog.e("", "web err0:" + description);
                }

                @Override
                public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                    //当请求出错
                    MLog.e("", "web ERROR = " + webResourceError.toString());
                }

                /**
                 * 返回http错误，比如api或者服务器端的某些错误
                 */
                @Override
                public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                    MLog.e("", "web onReceivedHttpError " + webResourceResponse.getData());
                    // getStatusCode is read only on Lollipop and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        MLog.e("", "errResponse code: " + webResourceResponse.getStatusCode());
                    }
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    if (View.GONE != mProgressBar.getVisibility()) {
                        ViewUtils.fadeOut(mProgressBar, true);
                    }
                    // Below KitKat, initWebSettings turns automatic image loading off, and it is
                    // switched back on here once a page finishes. On KitKat and above it is on
                    // from the start.
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        if (mWebView != null &&
                                mWebView.getSettings() != null &&
                                !mWebView.getSettings().getLoadsImagesAutomatically()) {
                            mWebView.getSettings().setLoadsImagesAutomatically(true);
                        }
                    }
                }
            });

            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                @SuppressLint("NewApi")
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 WebChromeClient.FileChooserParams fileChooserParams) {
                    // Saving the callback replaces any earlier one, and onActivityResult answers
                    // and clears it. Returning true tells the WebView that the chooser is being
                    // handled.
                    WebViewActivity.this.filePathCallback = filePathCallback;

                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    Intent chooser = new Intent(Intent.ACTION_CHOOSER);
                    chooser.putExtra(Intent.EXTRA_INTENT, i);
                    startActivityForResult(chooser, WebViewActivity.REQUEST_FILE_CHOOSER);

                    return true;
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                    uploadMessage = filePathCallback;
                    // createFileChooserIntent also picks a new photoPath for the camera option, so
                    // a photo result is looked for at the newest path.
                    startActivityForResult(createFileChooserIntent(), REQUEST_FILE_CHOOSER_LEGACY);
                }

                public void openFileChooserWithType(ValueCallback<Uri> filePathCallback, String acceptType) {
                    uploadMessage = filePathCallback;
                    startActivityForResult(createFileChooserIntent(), REQUEST_FILE_CHOOSER_LEGACY);
                }

                public void openFileChooserDefault(ValueCallback<Uri> filePathCallback) {
                    uploadMessage = filePathCallback;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "uploadAvatar saveNewPwd"), REQUEST_FILE_CHOOSER_LEGACY);
                }

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    Log.i("ming", "progress;" + progress);
                    // Above 95 the bar fades out; at 95 or below it is shown and set. For example,
                    // 40 sets the bar to 40, and 96 starts the fade.
                    if (progress > 95) {
                        if (View.GONE != mProgressBar.getVisibility()) {
                            ViewUtils.fadeOut(mProgressBar, true);
                        }
                    } else {
                        if (mProgressBar.getVisibility() != View.VISIBLE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(progress);
                    }
                    super.onProgressChanged(view, progress);
                }

            });

            // Exposes this activity's @JavascriptInterface methods (newPage, share and back) to
            // page scripts under the name dalong.
            mWebView.addJavascriptInterface(this, "dalong");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(0); // MIXED_CONTENT_ALWAYS_ALLOW
            }
            // Images load automatically only from KitKat up. Below that, onPageFinished turns them
            // on after each page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                mWebView.getSettings().setLoadsImagesAutomatically(false);
            }
        } catch (Exception e) {
        }
    }


    /**
     * 合作商信息
     * The partner data as the SDK keeps it from DLConfig.init; null before the SDK is set up.
     */
    private static PartnerData getPartnerData() {
        // An empty app key is the only thing checked. The partner id and the channel code are
        // copied even if they are empty.
        if (TextUtils.isEmpty(ChannelInfo.getAppKey())) {
            return null;
        }
        PartnerData partnerData = new PartnerData();
        partnerData.setAppKey(ChannelInfo.getAppKey());
        partnerData.setPartnalId(ChannelInfo.getPartner());
        partnerData.setChannelId(ChannelInfo.getChannelCode());
        return partnerData;
    }

    /**
     * The GET_CONTENT picker for any type is the chooser's main intent. The camera and
     * video-capture intents appear as extra choices beside it.
     */
    private Intent createFileChooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        Intent chooser = createChooserIntent(createCameraIntent(), new Intent(MediaStore.ACTION_VIDEO_CAPTURE));

        chooser.putExtra(Intent.EXTRA_INTENT, i);

        return chooser;
    }

    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // Initial intents are listed as additional entries next to the targets of the main intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        return chooser;
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo goes under DCIM/browser-photos and is named by the current time in
        // milliseconds plus .jpg. Each call replaces photoPath.
        photoRootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        photoDir = new File(photoRootDir.getAbsolutePath() + File.separator + "browser-photos");
        photoDir.mkdirs();
        photoPath = photoDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        return cameraIntent;
    }

    /**
     * Returns true when the url was handed to another app or no app resolves it.
     */
    private boolean shouldOverrideUrl(String url) {
        Intent m_intent;
        Uri uri;
        try {
            // The url is parsed as an intent URI, so intent: links become explicit intents. A
            // malformed url returns false, and the WebView then loads it itself.
            m_intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException ex) {
            Log.w("WebViewClient", "" + url + ": " + ex.getMessage());
            return false;
        }
        ResolveInfo info = getPackageManager().resolveActivity(m_intent, 0);
        // No activity can open it. If the intent names a package, a market search for that package
        // is opened when some app handles market links. Either way true is returned, so the
        // WebView does not load the url.
        if (info == null) {
            String packageName = m_intent.getPackage();
            if (null != packageName) {
                uri = Uri.parse("market://search?q=pname:" + packageName);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE));
                } catch (ActivityNotFoundException e) {
                    Log.w("WebViewClient", "no market for " + packageName);
                }
            }
            return true;
        }
        // The browsable category, together with the cleared component and selector, limits the
        // intent to what a link from a browser may launch.
        m_intent.addCategory(Intent.CATEGORY_BROWSABLE);
        m_intent.setComponent(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            m_intent.setSelector(null);
        }
        // Web-style urls stay in the WebView unless an app declares a filter with both host and
        // path data for them.
        if (URL_SCHEME_PATTERN.matcher(url).matches() && !hasBrowsableHandler(m_intent)) {
            return false;
        }
        ComponentName componentName;
        try {
            componentName = m_intent.resolveActivity(getPackageManager());
            // A resolved component counts unless its name contains ResolverActivity or the other
            // listed string. A name containing HwResolverActivity counts anyway, even though it
            // also contains ResolverActivity. startActivityIfNeeded with -1 returns false when
            // this activity would itself handle the intent, and the WebView then loads the url.
            boolean canHandle = ((null != componentName)
                    && (!componentName.toString().contains("ResolverActivity") && !componentName.toString().contains("UCMobile")))
                    || ((null != componentName)
                    && componentName.toString().contains("HwResolverActivity"));
            if (canHandle && startActivityIfNeeded(m_intent, -1)) {
                return true;
            }
        } catch (Exception e) {
        }
        // This is also reached when resolving or starting throws, so the url then loads in place.
        return false;
    }

    private boolean hasBrowsableHandler(Intent intent) {
        final PackageManager pm = getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(
                intent, PackageManager.GET_RESOLVED_FILTER);
        // A filter counts only if it declares at least one data authority and at least one data
        // path, so an app that matches by scheme alone does not count.
        if (infos == null || infos.size() == 0) return false;
        for (ResolveInfo info : infos) {
            final IntentFilter filter = info.filter;
            if (filter == null) continue;
            if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) continue;
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void newPage(String name, String url) {
        // Opens the url in a new instance of this screen with the given title. No share flag is
        // passed, so the share button stays hidden there.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, name);
        startActivity(intent);
    }

    @JavascriptInterface
    public void share(String title, String description, String url) {
        MLog.d("ming", "");
        // The call does nothing if the title, the description or the url is empty. The card uses
        // the page's own description instead of the app name.
        if (!(TextUtils.isEmpty(title) || TextUtils.isEmpty(description) || TextUtils.isEmpty(url))) {
            ShareBoardConfig config = new ShareBoardConfig();
            config.setCancelButtonVisibility(false);
            config.setIndicatorVisibility(false);
            // The bridge runs on the WebView's own thread; the share board is built on the main one.
            runOnUiThread(() -> new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).withText("")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            UMWeb web = new UMWeb(url);
                            web.setTitle(title);//标题
                            web.setThumb(new UMImage(WebViewActivity.this, R.mipmap.addphoto));  //缩略图
                            web.setDescription(description);//描述
                            new ShareAction(WebViewActivity.this).setPlatform(share_media)
                                    .withMedia(web)
                                    .setCallback(shareListener)
                                    .share();
                        }
                    }).open(config));
        }
    }

    @JavascriptInterface
    public void back() {
        MLog.d("ming", "");
        // Lets the page close this screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The share library receives every result first, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_FILE_CHOOSER_LEGACY) {
            // A result that arrives with no saved callback is ignored.
            if (uploadMessage == null) return;

            // A Uri is taken only when the result is RESULT_OK and carries an intent.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            // A RESULT_OK with no intent at all is read as the camera having written to photoPath.
            // That file is used only if it exists.
            if (result == null && intent == null && resultCode == RESULT_OK) {
                File cameraFile = new File(photoPath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }

            // The callback is always answered, with null on cancel, and then cleared so that a
            // later result cannot reach it.
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if (requestCode == REQUEST_FILE_CHOOSER) {
            if (filePathCallback == null) return;

            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            // A single pick is wrapped in a one-element array. A cancel or an empty result sends
            // an empty array.
            if (null != result) {
                filePathCallback.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallback.onReceiveValue(new Uri[]{});
            }
            filePathCallback = null;
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        MLog.d("ming", "webview onDownloadStart url: " + url);
        // Hands the download url to any app that views it. If no app handles it, or anything else
        // throws, the error is ignored.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        // With history, Back looks for the nearest earlier entry that is neither a login page nor
        // the current url, stepping -1, -2 and so on. For example, with history [home, app_login,
        // page] and page showing, it goes back two steps to home. If no entry qualifies, the
        // screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            WebBackForwardList mWebBackForwardList;
            String location = null;
            int count = -1;
            mWebBackForwardList = mWebView.copyBackForwardList();
            String url = mWebView.getUrl();
            while (mWebView.canGoBackOrForward(count)) {
                String itemUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() + count).getUrl();
                if (!itemUrl.contains("app_login.php") && !url.equals(itemUrl)) {
                    location = itemUrl;
                    mWebView.goBackOrForward(count);
                    break;
                }
                count--;
                location = null;
            }

            if (location == null)
                onBackPressed();
            // A two-entry history whose current url is a login page also closes the screen, even
            // when a step back was just taken.
            if (mWebBackForwardList.getSize() == 2 && url.contains("app_login.php")) {
                onBackPressed();
            }
            // The key is consumed either way. Without history, the default handling runs.
            return true;
        }
        return super.onKeyDown(keyCode, keyevent);
    }

    @Override
    protected void onDestroy() {
        // Blanks the page, clears its history and detaches the view from its parent before
        // destroying it. Any error during this teardown is ignored.
        if (mWebView != null) {
            try {
                mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWebView.clearHistory();
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            } catch (Exception e) {

            }
        }
        super.onDestroy();
    }
}
