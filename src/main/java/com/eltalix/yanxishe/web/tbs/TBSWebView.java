/*
 * A FrameLayout that inflates a com.tencent.smtt WebView from a layout and drives it as a
 * WebViewHost. Construction inflates the layout and then configures settings, strips three default
 * script interfaces and installs the page, chrome and download clients. URL loads reset a
 * PageTimer that times resources from two watched hosts, and data loads can scan the HTML for
 * image URLs when allImagesClickShow is set. The nested page client offers each URL first to the
 * listener and then to UrlRouter. It turns load errors, HTTP errors and 404/502 page titles on the
 * main page into onPageError. Pause and resume reach the engine by reflection and tell the page
 * through window.onPageBack.
 */
package com.eltalix.yanxishe.web.tbs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import app.common.AppInfo;
import common.HtmlUtils;
import app.common.NetworkUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import app.web.WebChromeController;
import webcore.WebViewClientBase;

import galvenex.BizVm;
import galvenex.DefaultBinder;
import galvenex.VmBinderProvider;

import callbacks.Callback2;

import com.eltalix.debug.Config;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.web.ContextHolder;
import com.eltalix.yanxishe.web.ImageClickScript;
import com.eltalix.yanxishe.web.ImageLongClickHandler;
import com.eltalix.yanxishe.web.PageTimer;
import com.eltalix.yanxishe.web.UrlRouter;
import com.eltalix.yanxishe.web.WebTrackUtil;
import com.eltalix.yanxishe.web.WebViewHost;
import com.eltalix.yanxishe.weblib.R;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TBSWebView extends FrameLayout implements BizVm<String>, WebViewHost {

    private final String logTag = "TBSWebView";
    /**
     * Passed to UrlRouter.handleUrlScheme with every URL the page client checks; set through
     * setHttpSchemeRouteOut.
     */
    boolean httpSchemeRouteOut = false;
    /**
     * The inner engine view found in the inflated layout. It is null in edit mode and after
     * onDestroy.
     */
    TBSWebViewCore webView;
    Context context;
    VmBinderProvider bizVm;
    WebViewClientListener webViewListener;
    WebChromeController chromeHelper;
    ImageLongClickHandler longClickHandler;
    /**
     * Appended as the Env token of the user agent. Only the two-argument constructor sets it;
     * otherwise it stays 0.
     */
    int envType = 0;
    /**
     * Marks the load time of resources from the two watched hosts and logs them as failed on
     * error. Each loadOrignUrl clears it.
     */
    PageTimer resourceMonitor;
    /**
     * Holds the image URLs from the last HTML loaded as data while allImagesClickShow was set;
     * null until then.
     */
    List<String> allImgResourceList;
    String currentUrl;
    boolean allImagesClickShow;
    /**
     * Lets onVmPause invoke onPause only after a matching onVmResume.
     */
    boolean resumed = false;


    public TBSWebView(@NonNull Context context, int envType) {
        super(context);
        // Set before initialize so that configureSettings writes this value into the user agent.
        this.envType = envType;
        // Inflation must come first because initialize configures the webView field that
        // inflateLayout assigns.
        inflateLayout(context);
        initialize(context);
    }

    public TBSWebView(@NonNull Context context) {
        super(context);
        inflateLayout(context);
        initialize(context);
    }

    public TBSWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        initialize(context);
    }

    public TBSWebView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int attr) {
        super(context, attrs, attr);
        inflateLayout(context);
        initialize(context);
    }

    /**
     * Hands the value and this view to UrlRouter.applyTextZoom; nothing here touches the user
     * agent.
     */
    public void setEv2UserAgent(int textZoom) {
        UrlRouter.applyTextZoom(this,textZoom);
    }
    @Override
    public void showLoading(boolean show) {
        // Passes the flag and this view to UrlRouter.applyWideViewPort; no loading indicator is
        // handled here.
        UrlRouter.applyWideViewPort(this, show);
    }
    private void inflateLayout(Context context) {
        inflate(context, R.layout.modle_tbs_webview, this);
        // In the layout editor nothing below runs, so webView and bizVm stay null and initialize
        // also returns early.
        if (isInEditMode()) {
            return;
        }
        webView = findViewById(R.id.webview_hudun);
        // createBizVm is public and overridable, and it runs here during construction, before
        // initialize.
        bizVm = createBizVm(getContext());
        webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
    }

    @SuppressLint("NewApi")
    private void setupWebView(WebView webview) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings(WebView webview) {
        WebSettings settings = webview.getSettings();
        // Enables the scroll bar on this container, while inflateLayout turned off both bars on
        // the inner view.
        setVerticalScrollBarEnabled(true);
        settings.setBuiltInZoomControls(false);
        // On KitKat and later, images load at once. Older versions start with image loading off,
        // and onPageFinished switches it on when the page is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);//双击时为了自适应大小
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);
        settings.setTextZoom(100);
        // The custom tokens are appended to the engine's default string rather than replacing it.
        String userAgent = settings.getUserAgentString();
        // MessageFormat formats numbers with locale grouping, so an int of 1000 or more appears as
        // "1,000". For example, "<default UA> Eltalix/<versionName> StatusBarHeight/72
        // NetType/<name> AppMode/1 Env/0". AppMode is "0" only in the dev environment.
        String myUa = userAgent + MessageFormat.format(" Eltalix/{0} StatusBarHeight/{1} NetType/{2} AppMode/{3} Env/{4}",
                AppInfo.getVersionName(context),
                ScreenUtils3.getStatusBarHeight(),
                NetworkUtils.getNetworkTypeName(), Config.IS_DEV_ENV ? "0" : "1", envType);
        settings.setUserAgentString(myUa);
        EltaLixLog.logInfoFormat(logTag, myUa);
    }

    private void removeJsBridges(WebView webView) {
        try {
            // Removes three interface names that the engine may expose by default. Any exception
            // is printed and construction goes on.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetResourceMonitor() {
        // Keeps one PageTimer per view: it is created if missing and otherwise cleared, so timings
        // from the previous page do not mix in.
        if (resourceMonitor == null) {
            resourceMonitor = new PageTimer();
        } else {
            resourceMonitor.clear();
        }
    }

    public void clearBody(WebView webView) {
        if (webView == null) {
            webView = this.webView;
        }
        // Replaces the page body with three spaces through a javascript: URL. A null argument
        // falls back to this view's own engine.
        webView.loadUrl("javascript:document.body.innerHTML=\"" + "   " + "\"");
    }

    @Override
    public void clearOldWebView() {
        clearBody(webView);
    }

    /**
     * getAbsAct casts the context to AbsBaseActivity, so the view must be created with such an
     * activity, either directly or wrapped once in a ContextThemeWrapper.
     */
    private void initialize(Context context) {
        if (isInEditMode()) return;
        resourceMonitor = new PageTimer();
        this.context = context;
        chromeHelper = new WebChromeController(getAbsAct());
        // Must exist before bindClients, which installs it as the long-click listener.
        longClickHandler = new ImageLongClickHandler();
        configureSettings(webView);
        removeJsBridges(webView);
        setupWebView(webView);
        // Clients are installed last, after the settings are applied and the default interfaces
        // are removed.
        bindClients(webView);
    }

    public VmBinderProvider createBizVm(Context ctx) {
        return new DefaultBinder(ctx, this);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {

        if (webView != null) {
            // A null callback goes to the engine as null. Otherwise the caller's android.webkit
            // callback is wrapped in the engine's ValueCallback, which forwards each result. With
            // no engine, nothing runs and the callback is never called.
            webView.evaluateJavascript(script, callback == null ? null : new com.tencent.smtt.sdk.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String o) {
                    if (callback != null) {
                        callback.onReceiveValue(o);
                    }
                }
            });
        }
    }

    @Override
    public AbsBaseActivity getAbsAct() {
        Context context = getContext();
        // Unwraps one level of either ContextThemeWrapper kind when the context is not already a
        // FragmentActivity. The cast below throws ClassCastException if the result is not an
        // AbsBaseActivity.
        if (!(context instanceof FragmentActivity)) {
            if (context instanceof ContextThemeWrapper) {
                context = ((ContextThemeWrapper) context).getBaseContext();
            } else if (context instanceof androidx.appcompat.view.ContextThemeWrapper) {
                context = ((androidx.appcompat.view.ContextThemeWrapper) context).getBaseContext();
            }
        }
        return (AbsBaseActivity) context;
    }

    public Activity getAct() {
        // Unlike getAbsAct, this casts getContext directly with no unwrapping.
        return (Activity) getContext();
    }

    @Override
    public List<String> getAllImgResourseList() {
        return allImgResourceList;
    }

    @Override
    public int getCountHeight() {

        // Content height times the current scale, truncated to an int. For example, 1000 at scale
        // 2.5 gives 2500, and 333 at scale 1.5 gives 499.
        float scale = webView.getScale();
        return (int) (webView.getContentHeight() * scale);
    }

    @Override
    public View getObjWebview() {
        return webView;
    }

    @Override
    public String getWebUrl() {
        // Returns an empty string once the engine is destroyed, but it can still return null if
        // the engine has no URL.
        String url = "";
        if (webView != null) {
            url = webView.getUrl();
        }
        return url;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public Context getWebViewContext() {
        return getContext();
    }

    @Override
    public boolean goBackInHasHistory() {
        // Goes back only when history allows it. A false result means nothing was done.
        boolean canGoBack = webView.canGoBack();
        if (canGoBack) {
            webView.goBack();
        }
        EltaLixLog.logVerboseFormat("webGoBack", canGoBack);
        return canGoBack;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl) {
        // The image scan runs before the load starts, and only when allImagesClickShow is set.
        filterImageUrlsAsync(data);
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding,
                historyUrl);
    }

    @Override
    public void loadOrignUrl(String url) {
        // Only URL loads record currentUrl and reset the resource timer; data loads do neither.
        currentUrl = url;
        resetResourceMonitor();
        webView.loadUrl(url);
    }

    @Override
    public void loadOringData(String data) {
        filterImageUrlsAsync(data);
        // Loads with empty base and history URLs, as HTML in UTF-8.
        webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
    }

    @Override
    public void onDestroy() {
        try {
            if (webView != null) {
                // The field is nulled after destroy, so the null-checked methods become no-ops.
                // Any exception during teardown is printed and swallowed.
                webView.destroy();

                webView = null;
            }
            if (bizVm != null && bizVm.getBinder() != null) {
                // Unbinds this view from the binder that createBizVm set up.
                bizVm.getBinder().unBindBizVm(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVmActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded unchanged to chromeHelper, which also handles the file chooser below.
        chromeHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onVmPause() {
        try {
            if (resumed) {
                // onPause is looked up and invoked by reflection on the engine's runtime class. If
                // this fails, the exception is printed and the page notice below is skipped as
                // well.
                Method method = webView.getClass().getMethod("onPause");
                method.invoke(webView);
                resumed = false;
            }
            // Calls window.onPageBack(1) only if the page defines it; resume sends 0 instead.
            webView.loadUrl("javascript:window.onPageBack && window.onPageBack(1)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVmResume() {
        try {
            // Unlike pause, resume invokes the engine every time without checking the flag.
            Method method = webView.getClass().getMethod("onResume");
            method.invoke(webView);
            resumed = true;
            webView.loadUrl("javascript:window.onPageBack && window.onPageBack(0)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reload() {
        // The body is blanked before the reload starts.
        clearBody(webView);
        webView.reload();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (webView != null) {
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public void setActionModeCallback(ActionMode.Callback mActionModeCallback) {

        if (webView != null) {
            webView.setActionModeCallback(mActionModeCallback);
        }
    }

    @Override
    public void setAllImagesClickShow(boolean show) {
        this.allImagesClickShow = show;
    }

    @Override
    public void setAllowCopy(boolean allowCopy, String toastMsg) {
        if (longClickHandler != null) {
            // allowCopy decides whether the long-click handler consumes long clicks, and the toast
            // text is stored alongside it.
            longClickHandler.setConsumeLongClick(allowCopy);
            longClickHandler.setToastMessage(toastMsg);
        }
    }

    @Override
    public void setCustomActionMenu(ArrayList<String> listMenu, Callback2 menuClickCallback) {
        webView.setMenuItems(listMenu, menuClickCallback);
    }

    @Override
    public void setData(String data) {
    }

    @Override
    public void setHdWebViewClientListener(WebViewClientListener listener) {
        this.webViewListener = listener;
    }

    @Override
    public void setHttpSchemeRouteOut(boolean httpSchemeRouteOut) {
        this.httpSchemeRouteOut = httpSchemeRouteOut;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void setJsInterface(Object jsInterface, String name) {
        // The searchBoxJavaBridge_ name is removed again after every add.
        webView.addJavascriptInterface(jsInterface, name);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (webView != null) {
            webView.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public void setScrollBarStyle(int scrollBarStyle) {
        webView.setScrollBarStyle(scrollBarStyle);
    }

    @Override
    public void setTextZoom(int newTextZoom) {
        webView.getSettings().setTextZoom(newTextZoom);
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        if (webView != null) {
            webView.getSettings().setUseWideViewPort(use);
        }
    }

    @Override
    public void setWebviewHeightWrap(boolean isWrap) {
        // Reads the layout params of the engine's inner view and casts them to FrameLayout params,
        // which throws if they are another type. The updated params are then set on the engine.
        FrameLayout.LayoutParams params = (LayoutParams) webView.getView().getLayoutParams();
        if (isWrap) {
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        webView.setLayoutParams(params);
    }

    private void bindClients(WebView webView) {
        // The page client gets no tracker, and its context holder is built from this view's
        // context.
        webView.setWebViewClient(new DnsWebViewClient(null));
        webView.setWebChromeClient(new CustomChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        webView.setOnLongClickListener(longClickHandler);
    }

    private void filterImageUrlsAsync(final String htmlCode) {
        // With no scheduler given, fromCallable runs the scan on the calling thread at the moment
        // subscribe is called.
        if (allImagesClickShow) {
            Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return filterImageUrls(htmlCode);
                }
            }).subscribe();
        }
    }

    private Boolean filterImageUrls(String data) throws Exception {
        try {
            EltaLixLog.logVerboseFormat(logTag, "fromcallbacle" + Thread.currentThread().getName());
            // The new list replaces the old one. On failure, the error is reported and the old
            // list is kept. True is returned either way.
            allImgResourceList = HtmlUtils.extractImageUrls(data, "ic_edit_img_error.png");
        } catch (Exception e) {
            EltaLixLog.reportThrowableTagged(logTag, "filtImageUrlsFromHtml", e);
        }
        return true;
    }

    /**
     * Hands the file chooser and full-screen custom views to chromeHelper, and passes titles to
     * the listener.
     */
    private class CustomChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return chromeHelper.onShowFileChooser(
                    webView,
                    filePathCallback,
                    fileChooserParams);
        }

        @Override
        public void onHideCustomView() {
            chromeHelper.hideCustomView();
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            chromeHelper.showCustomView(view, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            EltaLixLog.logVerboseFormat(logTag, "WebChromeClient#onProgressChanged:" + newProgress);
        }


        @Override
        public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
            // The listener receives this outer view as the source of the title.
            super.onReceivedTitle(view, title);
            if (webViewListener != null) {
                webViewListener.onTitleReceived(TBSWebView.this, title);
            }
        }
    }

    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String agent, String disposition,
                                    String type,
                                    long size) {
            // The URL is handed to an external activity. The host activity is then finished
            // only if one was found.
            if (TBSWebView.this.getContext() == null) {
                return;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                TBSWebView.this.getContext().startActivity(intent);
                // WidgetBinder.findActivity resolves the activity from the context. A null result
                // leaves the host running.
                Activity host = WidgetBinder.findActivity(TBSWebView.this.getContext());
                if (host != null) {
                    host.finish();
                }
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Page client that bindClients installs. It reports page start, finish and errors to the
     * listener and feeds the resource timer.
     */
    private class DnsWebViewClient extends WebViewClientBase {

        private final ContextHolder contextHolder;
        /**
         * URL from the latest onPageStarted, used to tell main-page failures apart from
         * sub-resource failures.
         */
        String startedUrl;

        public DnsWebViewClient(WebTrackUtil tracker) {
            super(tracker);
            contextHolder = new ContextHolder(TBSWebView.this.getContext());
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url,
                                           boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
            EltaLixLog.logVerboseFormat("DNSWebClient",
                    "WebViewClient==doUpdateVisitedHistory:" + url + " isReload" + isReload);
        }

        private void loadDefaultPage(com.tencent.smtt.sdk.WebView webView) {
            // Loads the ImageClickScript script into the finished page. onPageFinished calls this
            // only when allImagesClickShow is set.
            webView.loadUrl(ImageClickScript.getScript());
        }

        private void handleLoadError(String url) {
            EltaLixLog.logVerboseFormat("DNSWebClient", url);
            // Only a failure on the URL from the latest onPageStarted reaches the listener;
            // failures of images or scripts on other URLs do not.
            if (TextUtils.equals(url, startedUrl)) {
                if (webViewListener != null) {
                    webViewListener.onPageError();
                }
            }
            // Failures on the two watched hosts are logged to the resource timer as unsuccessful,
            // which pairs with markTime in onLoadResource.
            if (url.contains("yxs-web.oss-cn-beijing.aliyuncs.com")
                    || url.contains("sensor.eltalix.cn")) {
                resourceMonitor.logResult(false, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            // Both overloads share shouldInterceptUrl. The base class decides only when neither
            // the listener nor UrlRouter claims the URL.
            return shouldInterceptUrl(url) || super.shouldOverrideUrlLoading(webview, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview,
                                                WebResourceRequest request) {
            String url = request.getUrl().toString();
            return shouldInterceptUrl(url) || super.shouldOverrideUrlLoading(webview, request);
        }

        private boolean shouldInterceptUrl(String url) {
            EltaLixLog.logDebugFormat("DNSWebClient", "WebViewClient==shouldOverrideUrlLoading:" + url);
            // The listener has the first say. UrlRouter is consulted only if the listener is unset
            // or declines.
            if (webViewListener != null && webViewListener.shouldOverrideUrl(url)) {
                return true;
            }
            TBSWebView host = TBSWebView.this;
            if (UrlRouter.handleUrlScheme(host.context, url, host.httpSchemeRouteOut)) {
                return true;
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            EltaLixLog.logVerboseFormat("DNSWebClient", "WebViewClient==onLoadResource:" + url);
            if ((url.contains("yxs-web.oss-cn-beijing.aliyuncs.com")
                    || url.contains("sensor.eltalix.cn"))
            ) {
                // Records the load times that handleLoadError later reports against.
                resourceMonitor.markTime(url);
            }
            super.onLoadResource(webView, url);
        }


        @TargetApi(23)
        @Override
        public void onReceivedHttpError(WebView webView,
                                        WebResourceRequest request, WebResourceResponse response) {
            super.onReceivedHttpError(webView, request,
                    response);
            // The warning is logged only while the network is connected, but handleLoadError runs
            // either way. The number prefixes 0 to 3 tell the error sources apart in the log.
            if (NetworkUtils.isNetworkConnected()) {
                EltaLixLog.logWarnFormat("DNSWebClient", "2:" + request.getUrl().toString());
            }
            handleLoadError(request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Runs the image-click script only when allImagesClickShow is set.
            if (allImagesClickShow) {
                loadDefaultPage(webView);
            }
            EltaLixLog.logVerboseFormat("DNSWebClient", "WebViewClient==onPageFinished:" + url);
            String webViewTitle = webView.getTitle();
            // A title that differs from the URL and contains 404 or 502, such as "502 Bad
            // Gateway", is handled like a load error. The listener's onPageFinished is then
            // skipped.
            if (webViewTitle != null && !webViewTitle.equals(url)) {
                if (webViewTitle.contains("404") || webViewTitle.contains("502")) {
                    boolean netContent = NetworkUtils.isNetworkConnected();
                    if (netContent) {
                        EltaLixLog.logWarnFormat("DNSWebClient", "0: 404or502:" + url);
                    }
                    handleLoadError(url);
                    return;
                }
            }
            if (webViewListener != null) {
                // A title containing http, such as a title that is an address, is passed to the
                // listener as an empty title.
                if (webView.getTitle() != null && webView.getTitle().contains("http")) {
                    webViewListener.onPageFinished("", url);
                } else {
                    webViewListener.onPageFinished(webView.getTitle(), url);
                }

            }
            // Turns image loading on for the pre-KitKat case that started with it off; if it is
            // already on, nothing changes.
            if (!TBSWebView.this.webView.getSettings().getLoadsImagesAutomatically()) {
                TBSWebView.this.webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url,
                                  Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Recorded before the listener is told, so handleLoadError can match errors against
            // the main page URL.
            startedUrl = url;
            EltaLixLog.logVerboseFormat("DNSWebClient", "WebViewClient==onPageStarted:" + url);

            if (webViewListener != null) {
                webViewListener.onPageStarted();
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedError(WebView webView, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(webView, request, error);
            if (NetworkUtils.isNetworkConnected()) {
                EltaLixLog.logWarnFormat("DNSWebClient", "1:" + request.getUrl().toString());
            }
            handleLoadError(request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
            // Every SSL error cancels the load, and nothing proceeds. A non-null error is reported
            // with its URL and primary error code.
            sslErrorHandler.cancel();
            if (sslError != null) {
                EltaLixLog.reportError("4000", "onReceivedSslError", "错误地址-->" + sslError.getUrl() + "--错误code>" + sslError.getPrimaryError());
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Older overload that takes an error code; it follows the same flow as the
            // request-based one above.
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (NetworkUtils.isNetworkConnected()) {
                EltaLixLog.logWarnFormat("DNSWebClient", "3:" + failingUrl + " code:" + errorCode + " des:" + description);
            }
            handleLoadError(failingUrl);
        }
    }
}
