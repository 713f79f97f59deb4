/*
 * Hosts one WebView inflated from a layout, configures its settings and user agent, and exposes it
 * to the rest of the app through the WebViewHost and BizVm methods. Every constructor runs
 * initView and then initData: initView finds the WebView and creates the binder, and initData
 * builds the tracker, file chooser and long-click handler before applying settings and attaching
 * the clients. HTML and URL loads pass through here; with image clicks turned on, image URLs are
 * pulled from the HTML before the load and a click script is injected when the page finishes. The
 * inner WebViewClient sends each navigation first to the listener, then to UrlRouter, and only
 * then lets the WebView load it, feeding page start, finish and error events to both the tracker
 * and the listener. onDestroy nulls the WebView and the tracker, after which the methods that
 * null-check them do nothing.
 */
package com.eltalix.yanxishe.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.debug.Config;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.web.dns.DNSWebClient;
import com.eltalix.yanxishe.weblib.R;

import app.permission.ImageLoader2;
import app.common.AppInfo;
import common.HtmlUtils;
import app.common.NetworkUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import galvenex.BizVm;
import galvenex.DefaultBinder;
import galvenex.VmBinderProvider;
import callbacks.Callback2;

import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class WebkitWebView extends FrameLayout implements BizVm<String>, WebViewHost {
    /**
     * Assigned in initData before initWebViewSetting reads it for the version name, and later
     * passed to UrlRouter when routing URLs; it stays null in edit mode.
     */
    Context mContext;

    /**
     * Found in initView. It is null in edit mode and after onDestroy, so the methods that check it
     * become no-ops then, while the ones that call it directly need a live view.
     */
    LollipopFixedWebView webviewHudun;
    /**
     * Timing tracker: startTrack when a URL is loaded or allowed through, recordPreTime on page
     * start, setResultCodeFor from intercepted responses, finishTrack on finish or error; cleared
     * and nulled in onDestroy.
     */
    WebTrackUtil webTrackUtil;

    /**
     * Optional receiver of titles, page start, finish and error events, and of the first chance to
     * take over a URL; every call site checks it for null.
     */
    WebViewHost.WebViewClientListener hdWebViewClientListener;
    /**
     * Created in initView from a DefaultBinder around this view; onDestroy unbinds this view
     * through it.
     */
    VmBinderProvider bindRelation;

    /**
     * Handles file chooser requests, fullscreen custom views and activity results; built in
     * initData from the activity returned by getAbsAct.
     */
    WebFileChooser mWebFileChooser;
    ImageLongClickHandler mImageLongClickHandler;

    private final String TAG = "WebkitWebView";

    /**
     * Set to the last URL passed to loadOrignUrl.
     */
    String mH5Url;

    /**
     * 是否需要点击图片放大, 加载内容时提取全部的图片地址, 页面加载完成后再注入js点击事件
     */
    boolean allImgClickToShowBig;

    /**
     * Image URLs pulled from the last HTML loaded while image clicks were on; null until one such
     * extraction succeeds, and returned as is by getAllImgResourseList.
     */
    List<String> imgResourseList;
    /**
     * Appears as the Env field of the user agent. Only the first constructor sets it, and the
     * agent is built once during construction, so changing it later has no effect on the agent.
     */
    int mEvTypeValue = 0 ;

    /**
     * The field initializer has already run after super(), so this assignment holds, and it comes
     * before initData so the value reaches the user agent.
     */
    public WebkitWebView(@NonNull Context context, int testTitleValue) {
        super(context);
        this.mEvTypeValue = testTitleValue;
        initView(context);
        initData(context);
    }


    public WebkitWebView(@NonNull Context context) {
        super(context);
        initView(context);
        initData(context);
    }

    public WebkitWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData(context);
    }

    public WebkitWebView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initData(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebkitWebView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        initData(context);
    }

    /**
     * Passes this view and the type to UrlRouter.applyTextZoom; the user agent built at
     * construction is not rebuilt.
     */
    public void setEv2UserAgent(int evType) {
        UrlRouter.applyTextZoom(this, evType);
    }

    /**
     * Runs only while allImgClickToShowBig is set. The HTML is scanned for image URLs so that
     * getAllImgResourseList can serve the click script injected in onPageFinished.
     */
    private void beforContentLoad(String content) {
        if (allImgClickToShowBig) {
            final String orignStr = content;
            // fromCallable followed by subscribe with no scheduler runs on the calling thread, so
            // the list is filled before the load call that follows. A failed extraction is
            // swallowed and leaves the previous list in place; the returned true is not used.
            Observable.fromCallable(() -> {
                try {
                    List<String> match = HtmlUtils.extractImageUrls(orignStr, "ic_edit_img_error.png");
                    imgResourseList = match;
                } catch (Exception e) {
                }
                return true;
            }).subscribe();
        }
    }


    /**
     * Each interface name is removed from this WebView; any exception is printed and initData
     * carries on with the remaining setup.
     */
    private void fixWebBug(WebView webView) {
        //webview高风险js远程代码执行
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: mContext must be set before initWebViewSetting builds the user agent, and
     * the handler must exist before initListener attaches it. In edit mode everything is skipped,
     * so the tracker, chooser and handler stay null.
     */
    private void initData(Context context) {
        //isInEditMode只在预览模式下返回true，在真实情况下都是返回false。
        if (isInEditMode()) {
            return;
        }

        webTrackUtil = new WebTrackUtil();

        mContext = context;
        // getAbsAct casts the unwrapped context to AbsBaseActivity, so the view must sit in such
        // an activity, directly or behind one theme wrapper.
        mWebFileChooser = new WebFileChooser(getAbsAct());
        mImageLongClickHandler = new ImageLongClickHandler();
        initWebViewSetting(webviewHudun);
        fixWebBug(webviewHudun);
        initMixedContentMode(webviewHudun);
        initListener(webviewHudun);
    }

    private void initListener(WebView webviewHudun) {
        webviewHudun.setWebViewClient(new EltalixWebViewClient(webTrackUtil));
        webviewHudun.setWebChromeClient(new EltalixWebChromeClient());
        webviewHudun.setDownloadListener(new ExternalDownloadListener());
        webviewHudun.setOnLongClickListener(mImageLongClickHandler);

    }

    /**
     * On Lollipop and later this allows some mixed http content on https pages; any failure is
     * reported under the tag and does not stop initialisation.
     */
    @SuppressLint("NewApi")
    private void initMixedContentMode(WebView webviewHudun) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WebSettings webSettings = webviewHudun.getSettings();
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            EltaLixLog.reportThrowableTagged(TAG, "MIXED_CONTENT_COMPATIBILITY_MODE", e);
        }
    }

    /**
     * Set true by onVmResume and cleared once onVmPause has forwarded onPause, so each resume lets
     * exactly one pause reach the WebView.
     */
    boolean isOnPause = false;

    /**
     * The layout is inflated even in edit mode so that previews show it; the WebView lookup and
     * binder creation run only on a real device.
     */
    private void initView(Context context) {
        FrameLayout.inflate(context, R.layout.modle_hdwebview, this);
        if (isInEditMode()) {
            return;
        }
        webviewHudun = findViewById(R.id.webview_hudun);
        bindRelation = createBindRelation(getContext());

        // 禁用滚动条
        webviewHudun.setHorizontalScrollBarEnabled(false);
        webviewHudun.setVerticalScrollBarEnabled(false);
    }

    /**
     * Builds the full settings and the user agent once, with JavaScript, DOM storage, file and
     * content access, and multiple windows enabled.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        // This acts on the FrameLayout itself; the WebView's own scroll bars were already turned
        // off in initView.
        setVerticalScrollBarEnabled(true);
        settings.setBuiltInZoomControls(false);
        // Below KitKat images start disabled, and onPageFinished turns them back on once the first
        // page is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置js可用
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setPluginState(WebSettings.PluginState.ON);
        //将图片调整到适应webview的大小
        settings.setLoadWithOverviewMode(true);
        //自动播放视频
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowContentAccess(true);
        // Fixes text at 100 percent regardless of the system font scale until setTextZoom changes
        // it.
        settings.setTextZoom(100);

        String originAgent = settings.getUserAgentString();

        // MessageFormat formats the numeric arguments with locale grouping, so a value of 1000
        // would appear as "1,000" rather than "1000".
        String appendAgent = MessageFormat.format(
                " Eltalix/{0} StatusBarHeight/{1} NetType/{2} AppMode/{3} Env/{4}",
                AppInfo.getVersionName(mContext),
                ScreenUtils3.getStatusBarHeight(),
                NetworkUtils.getNetworkTypeName(),
                Config.IS_DEV_ENV ? "0" : "1",
                mEvTypeValue
        );

        // The app fields go after the system agent. A release build made with a plain constructor
        // ends in "Eltalix/<version> StatusBarHeight/<px> NetType/<type> AppMode/1 Env/0".
        String newAgent = new StringBuilder().append(originAgent).append(appendAgent).toString();
        settings.setUserAgentString(newAgent);
        EltaLixLog.logInfoFormat(TAG, newAgent);
    }

    @Override
    public AbsBaseActivity getAbsAct() {
        // FragmentActivity is tested first because an Activity is itself an
        // android.view.ContextThemeWrapper and would otherwise be unwrapped to its base context.
        // Only one wrapper level is removed, and the cast throws ClassCastException if the result
        // is not an AbsBaseActivity.
        return (AbsBaseActivity) (((getContext()) instanceof FragmentActivity)
                ? ((getContext()))
                : (getContext() instanceof ContextThemeWrapper
                ? ((ContextThemeWrapper) (getContext())).getBaseContext()
                : getContext() instanceof androidx.appcompat.view.ContextThemeWrapper ?
                ((androidx.appcompat.view.ContextThemeWrapper) (getContext())).getBaseContext() :
                (getContext())));
    }

    /**
     * Casts the context directly, so it fails when the view was inflated with a wrapped context.
     */
    public Activity getAct() {
        return (Activity) getContext();
    }

    @Override
    public void clearOldWebView() {
        clearOldWebView(this.webviewHudun);
    }

    /**
     * Called from initView with getContext(); returns a DefaultBinder tied to this view.
     */
    public VmBinderProvider createBindRelation(Context mContext) {
        return new DefaultBinder(mContext, this);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (webviewHudun != null) {
            webviewHudun.evaluateJavascript(script, callback);
        }
    }

    @Override
    public List<String> getAllImgResourseList() {
        return imgResourseList;
    }

    @Override
    public int getCountHeight() {
        if (webviewHudun == null) {
            return 0;
        }
        float scale = webviewHudun.getScale(); //得到缩放倍数
        return (int) (webviewHudun.getContentHeight() * scale);
    }

    @Override
    public void onVmActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the file chooser, which decides whether the request
        // code belongs to it.
        mWebFileChooser.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View getObjWebview() {
        return webviewHudun;
    }

    @Override
    public void setData(String data) {

    }

    @Override
    public String getWebUrl() {
        if (webviewHudun != null) {
            return webviewHudun.getUrl();
        }
        return "";
    }

    public WebView getWebView() {
        return webviewHudun;
    }

    @Override
    public Context getWebViewContext() {
        return getContext();
    }

    @Override
    public boolean goBackInHasHistory() {
        boolean canGoBack = webviewHudun.canGoBack();

        if (canGoBack) {
            webviewHudun.goBack();
        }

        EltaLixLog.logVerboseFormat("webGoBack", canGoBack);
        return canGoBack;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        beforContentLoad(data);
        webviewHudun.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadOringData(String html) {
        beforContentLoad(html);
        webviewHudun.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }

    @Override
    public void loadOrignUrl(String url) {
        this.mH5Url = url;
        if (webTrackUtil != null) {
            webTrackUtil.startTrack(url);
        }
        if (webviewHudun != null) {
            webviewHudun.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (webviewHudun != null) {
                webviewHudun.destroy();
                webviewHudun = null;
            }
            if (webTrackUtil != null) {
                webTrackUtil.clearRecords();
                webTrackUtil = null;
            }
            if (bindRelation != null) {
                // bindRelation is nulled only when it has a binder; otherwise the reference is
                // kept.
                if (bindRelation.getBinder() != null) {
                    bindRelation.getBinder().unBindBizVm(this);
                    bindRelation = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVmPause() {
        try {
            if (isOnPause) {
                Method m2 = webviewHudun.getClass().getMethod("onPause");
                m2.invoke(webviewHudun, new Object[]{});
                isOnPause = false;
            }
            // The guard calls onPageBack only if the page defines it; 1 marks the pause and 0
            // marks the resume.
            webviewHudun.loadUrl("javascript:window.onPageBack && window.onPageBack(1)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVmResume() {
        try {
            Method m1 = webviewHudun.getClass().getMethod("onResume");
            m1.invoke(webviewHudun, new Object[]{});
            isOnPause = true;
            webviewHudun.loadUrl("javascript:window.onPageBack && window.onPageBack(0)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void reload() {
        clearOldWebView(this.webviewHudun);
        webviewHudun.reload();
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (webviewHudun != null) {
            webviewHudun.restoreState(bundle);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        if (webviewHudun != null) {
            webviewHudun.saveState(outState);
        }
    }

    @Override
    public void setActionModeCallback(ActionMode.Callback callback) {
        if (webviewHudun != null) {
            webviewHudun.setActionModeCallback(callback);
        }
    }

    @Override
    public void setAllImagesClickShow(boolean allImagesClickShow) {
        this.allImgClickToShowBig = allImagesClickShow;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void setJsInterface(Object object, String name) {
        webviewHudun.addJavascriptInterface(object, name);
        webviewHudun.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    @Override
    public void showLoading(boolean showLoading) {
        UrlRouter.applyWideViewPort(this, showLoading);
    }

    @Override
    public void setCustomActionMenu(ArrayList<String> items, Callback2 onClickListener) {
        webviewHudun.setCustomMenu(items, onClickListener);
    }

    @Override
    public void setHdWebViewClientListener(WebViewHost.WebViewClientListener hdWebViewClientListener) {
        this.hdWebViewClientListener = hdWebViewClientListener;
    }

    @Override
    public void setNestedScrollingEnabled(boolean nestedScrollingEnabled) {
        if (webviewHudun != null) {
            webviewHudun.setNestedScrollingEnabled(nestedScrollingEnabled);
        }
    }

    @Override
    public void setAllowCopy(boolean allowCopy, String hint) {
        if (mImageLongClickHandler != null) {
            mImageLongClickHandler.setConsumeLongClick(allowCopy);
            mImageLongClickHandler.setToastMessage(hint);
        }
    }

    @Override
    public void setScrollBarStyle(int scrollBarStyle) {
        webviewHudun.setScrollBarStyle(scrollBarStyle);
    }

    @Override
    public void setTextZoom(int zoom) {
        webviewHudun.getSettings().setTextZoom(zoom);
    }

    @Override
    public void setUseWideViewPort(boolean useWideViewPort) {
        if (webviewHudun != null) {
            webviewHudun.getSettings().setUseWideViewPort(useWideViewPort);
        }
    }

    @Override
    public void setWebviewHeightWrap(boolean wrapContent) {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) webviewHudun.getLayoutParams();

        if (wrapContent) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        webviewHudun.setLayoutParams(layoutParams);
    }

    @Override
    public void setHttpSchemeRouteOut(boolean httpSchemeRouteOut) {
        this.httpSchemeRouteOut = httpSchemeRouteOut;
    }

    /**
     * Passed to UrlRouter.handleUrlScheme on every navigation check; false until
     * setHttpSchemeRouteOut changes it.
     */
    boolean httpSchemeRouteOut = false;

    /**
     * Chrome events go to the file chooser for fullscreen video and file picking, and usable
     * titles go to the listener.
     */
    private class EltalixWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            mWebFileChooser.showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            mWebFileChooser.hideCustomView();
        }

        // For Android 5.0+
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {

            return mWebFileChooser.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            // When the platform has no poster, a blank 10 by 10 ARGB bitmap is returned so the
            // result is never null.
            if (super.getDefaultVideoPoster() == null) {
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            }
            return super.getDefaultVideoPoster();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (!TextUtils.isEmpty(title)
                    && !title.contains("about:blank")
                    && !title.contains("网页无法打开")) {
                String url = view.getUrl();

                if (!TextUtils.isEmpty(url)) {
                    int indexOf = url.indexOf(title);
                    if (indexOf > 0 && indexOf < 10) {
                        return;
                    }
                }
                if (hdWebViewClientListener != null) {
                    hdWebViewClientListener.onTitleReceived(WebkitWebView.this, title);
                }
            }
        }
    }

    /**
     * A null argument falls back to this view's WebView; the body is replaced with three spaces
     * through a javascript: URL.
     */
    public void clearOldWebView(@Nullable WebView oldWebView) {
        WebView objWebview = oldWebView == null ? this.webviewHudun : oldWebView;
        objWebview.loadUrl("javascript:document.body.innerHTML=\"" + "   " + "\"");
    }


    /**
     * Extends DNSWebClient with the same tracker, so that superclass gets the navigation and
     * resource calls after this class has handled them.
     */
    private class EltalixWebViewClient extends DNSWebClient {

        /**
         * Main page URL from the latest onPageStarted; only errors for this URL reach the
         * listener.
         */
        String tempStartUrl;
        private final HanderWebViewError mHanderWebViewError = new HanderWebViewError(getContext());

        public EltalixWebViewClient(WebTrackUtil webTrackUtil) {
            super(webTrackUtil);
        }

        /**
         * Loads the script from ImageClickScript as a javascript: URL into the finished page.
         */
        private void addImageClickListener(WebView webView) {
            webView.loadUrl(ImageClickScript.getScript());//注入js函数监听
        }

        /**
         * Every error is recorded in the tracker, but only an error on the main page URL is raised
         * to the listener, so a failed image or script does not mark the page as failed.
         */
        private void handleOnClientReceivedError(String failingUrl, int errorCode, CharSequence errorMsg) {
            if (webTrackUtil != null) {
                webTrackUtil.finishTrack(false, failingUrl, errorCode, errorMsg);
            }
            if (TextUtils.equals(failingUrl, tempStartUrl)) {
                // 主要url才理会
                if (hdWebViewClientListener != null) {
                    hdWebViewClientListener.onPageError();
                }
            }
        }

        /**
         * Order of handling: the listener may claim the URL, then UrlRouter may route it using
         * httpSchemeRouteOut. Only if neither does is a new track started and false returned.
         */
        private boolean shouldEltalixOverrideUrlLoading(String url) {

            EltaLixLog.logDebugFormat(TAG, "WebViewClient==shouldOverrideUrlLoading:" + url);
            if (hdWebViewClientListener != null) {
                if (hdWebViewClientListener.shouldOverrideUrl(url)) {
                    return true;
                }
            }
            if (UrlRouter.handleUrlScheme(mContext, url, httpSchemeRouteOut)) {
                return true;
            }
            if (webTrackUtil != null) {
                webTrackUtil.startTrack(url);
            }
            return false;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // With || the superclass is asked only when this class declined the URL.
            return shouldEltalixOverrideUrlLoading(request.getUrl().toString()) || super.shouldOverrideUrlLoading(
                    view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldEltalixOverrideUrlLoading(url) || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            EltaLixLog.logVerboseFormat(TAG, "WebViewClient==onLoadResource:" + url);

            String resourceUrl = url;
            if (url != null && (url.endsWith(".jpg") || url.endsWith(".JPEG") || url.endsWith(".png"))) {
                resourceUrl = ImageLoader2.processUrl(url);

            }

            super.onLoadResource(view, resourceUrl);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            EltaLixLog.logVerboseFormat("WebkitWebView", "onPageCommitVisible", url);
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (allImgClickToShowBig) {
                addImageClickListener(view);
            }
            EltaLixLog.logVerboseFormat(TAG, "WebViewClient==onPageFinished:" + url);

            if (hdWebViewClientListener != null) {
                // A title containing "http" is sent as empty, so a URL shown as a title never
                // reaches the listener.
                if (view.getTitle() != null && view.getTitle().contains("http")) {
                    hdWebViewClientListener.onPageFinished("", url);
                } else {
                    hdWebViewClientListener.onPageFinished(view.getTitle(), url);
                }
            }

            // Undoes the pre-KitKat setting from initWebViewSetting once the first page has
            // finished.
            if (webviewHudun != null && webviewHudun.getSettings() != null) {
                if (!webviewHudun.getSettings().getLoadsImagesAutomatically()) {
                    webviewHudun.getSettings().setLoadsImagesAutomatically(true);
                }
            }
            if (webTrackUtil != null) {
                webTrackUtil.finishTrack(true, url, 200, "success");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webTrackUtil != null) {
                webTrackUtil.recordPreTime(url);
            }
            tempStartUrl = url;
            EltaLixLog.logVerboseFormat(TAG, "WebViewClient==onPageStarted:" + url);
            if (hdWebViewClientListener != null) {
                hdWebViewClientListener.onPageStarted();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (NetworkUtils.isNetworkConnected()) {
                EltaLixLog.logWarnFormat(TAG, "1:" + request.getUrl().toString());
            }
            CharSequence errorMsg = null;
            // -999 stands in for the code when no error object is available on this API level.
            int errorCode = -999;
            if (error != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                errorMsg = error.getDescription();
                errorCode = error.getErrorCode();
            }
            handleOnClientReceivedError(request.getUrl().toString(), errorCode, errorMsg);
        }

        @TargetApi(23)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (NetworkUtils.isNetworkConnected()) {
                EltaLixLog.logWarnFormat(TAG, "2:" + request.getUrl().toString());
            }
            String errorMsg = null;
            int errorCode = -999;
            if (errorResponse != null) {
                errorMsg = errorResponse.getReasonPhrase();
                errorCode = errorResponse.getStatusCode();
            }
            handleOnClientReceivedError(request.getUrl().toString(), errorCode, errorMsg);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
            if (error != null) {
                EltaLixLog.reportError("4000", "onReceivedSslError",
                        "错误地址-->" + error.getUrl() + "--错误code>" + error.getPrimaryError());
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // When the superclass returns a response, its status code is logged and stored in the
            // tracker for that URL; a null response means the WebView fetches the resource itself
            // and nothing is recorded.
            WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
            if (request != null && request.getUrl() != null && webResourceResponse != null) {
                int statusCode = webResourceResponse.getStatusCode();
                EltaLixLog.logVerboseFormat(
                        TAG,
                        "WebViewClient==shouldInterceptRequest:" + request.getUrl().getPath() + " status code:" + webResourceResponse.getStatusCode()
                );

                if (webTrackUtil != null) {
                    webTrackUtil.setResultCodeFor(request.getUrl().toString(), statusCode);
                }
            }
            return webResourceResponse;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, url);
            if (webResourceResponse != null) {
                EltaLixLog.logVerboseFormat(
                        TAG,
                        "WebViewClient==shouldInterceptRequest:" + url + " status code:" + webResourceResponse
                                .getStatusCode()
                );
            }
            return webResourceResponse;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (NetworkUtils.isNetworkConnected()) {
                EltaLixLog.logWarnFormat(TAG, "3:" + failingUrl + " code:" + errorCode + " des:" + description);
            }
            handleOnClientReceivedError(failingUrl, errorCode, description);
        }
    }

    private class ExternalDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long
                contentLength) {
            // Every download is handed to an external app through ACTION_VIEW. The hosting
            // Activity is then finished only if an app was found.
            if (getContext() == null) {
                return;
            }
            // The URL is parsed as given, without any check of its scheme or MIME type.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                getContext().startActivity(intent);
                Activity host = WidgetBinder.findActivity(getContext());
                if (host != null) {
                    host.finish();
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
