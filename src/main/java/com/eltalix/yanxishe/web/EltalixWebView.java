/*
 * A card view that wraps an inner web view created on first use. The inner view is a TBS or a
 * WebKit implementation, chosen by FirstIndexStore. The card also holds an error panel, a go-back
 * link and a loading overlay. Settings and the JavaScript bridge given before the first load are
 * kept in PendingWebSettings and applied when ensureWebView creates the inner view on the first
 * load call. After that, those setters update both the saved record and the live view. The inner
 * view reports to this class, which passes each event to the client listener and drives the
 * overlay. The overlay shows on page start and on http loads when enabled, hides two seconds after
 * a page finishes, and gives way to the error panel on errors. Most other calls forward to the
 * inner view, or return a default while it does not exist.
 */
package com.eltalix.yanxishe.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import galvenex.BizVm;
import callbacks.Callback2;
import app.common.NetworkUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.DialogLoadingView;
import com.eltalix.yanxishe.tools.FirstIndexStore;
import com.eltalix.yanxishe.web.tbs.TBSWebView;
import com.eltalix.yanxishe.weblib.R;

import java.util.ArrayList;
import java.util.List;

public class EltalixWebView extends CardView implements BizVm<String>, WebViewHost,
        WebViewHost.WebViewClientListener {
    public static String BRIDGE_NAME = "bridge";
    private Context context;
    /**
     * Null until the first load call. It is assigned only when null, so once created it is never
     * replaced.
     */
    private WebViewHost webImpl;
    ViewGroup webViewContainer;
    View errorView;
    TextView goBackView;
    DialogLoadingView loadingView;
    /**
     * The only outside receiver of the inner view's events. Setting it replaces the previous one.
     */
    private WebViewHost.WebViewClientListener clientListener;
    private String TAG = "EltalixWebView";
    /**
     * Holds the last value of each setting, replayed onto the inner view when it is created.
     */
    PendingWebSettings settings;
    /**
     * When false, page starts and URL loads do not show the overlay. The hide after each finish is
     * still scheduled.
     */
    private boolean loadingEnabled = false;

    /**
     * Passed only to the inner view's constructor, so a change after the first load has no effect.
     */
    private int userAgent = 0;

    public EltalixWebView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public EltalixWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EltalixWebView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The TBS-or-WebKit choice is read here, once, and stays fixed for this instance.
     */
    private void ensureWebView() {
        if (webImpl == null) {
            if (isTbsEnabled()) {
                webImpl = new TBSWebView(context, userAgent);
                DebugLog.logDebugFormat(TAG, "TBSWebView");
            } else {
                webImpl = new WebkitWebView(context, userAgent);
                DebugLog.logDebugFormat(TAG, "WebkitWebView");
            }
            // This class becomes the inner view's listener, so it can handle the overlay and error
            // panel before relaying events.
            webImpl.setHdWebViewClientListener(this);
            // The saved settings, including the bridge, are applied before the first page load
            // starts.
            settings.applyTo(webImpl);
            // Empties the container so it holds only the inner view.
            webViewContainer.removeAllViews();
            webViewContainer.addView((View) webImpl);
        }
    }

    private HideLoadingTask hideLoadingTask;

    /**
     * Each call restarts the 2000 ms timer. If finishes arrive at 0 ms and 1500 ms, the overlay
     * hides at 3500 ms, not 2000 ms.
     */
    private void scheduleLoadingTimeout() {
        if (hideLoadingTask == null) {
            hideLoadingTask = new HideLoadingTask();
        } else {
            removeCallbacks(hideLoadingTask);
        }
        postDelayed(hideLoadingTask, 2000);
    }

    class HideLoadingTask implements Runnable {
        @Override
        public void run() {
            showLoading(false);
            // Clearing the field makes the next schedule create a fresh task.
            hideLoadingTask = null;
        }
    }

    private void initViews(Context context) {
        this.context = context;
        // The layout is inflated into this card itself. settings exists from here on, so setters
        // work before any load.
        FrameLayout.inflate(context, R.layout.eltalix_webview, this);
        settings = new PendingWebSettings();
        webViewContainer = findViewById(R.id.webview_container);
        errorView = findViewById(R.id.fl_error);
        goBackView = findViewById(R.id.tv_goback);
        loadingView = findViewById(R.id.webview_loading);
        this.findViewById(R.id.tv_reload).setOnClickListener(this::onReloadClick);
        goBackView.setOnClickListener(this::onCloseClick);

    }


    public static boolean isTbsEnabled() {
        // ensureWebView reads this flag only once for each instance.
        return FirstIndexStore.isWebViewUsed();
    }

    private void showErrorState() {
        if (webImpl instanceof View) {
            ((View) webImpl).setVisibility(View.VISIBLE);
        }
        // Asks the inner view to clear its old content, hides the overlay (cancelling any pending
        // hide), then shows the error panel.
        clearOldWebView();
        showLoading(false);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        if (clientListener != null) {
            return clientListener.shouldOverrideUrl(url);
        }
        return false;
    }

    @Override
    public void onPageStarted() {
        if (clientListener != null) {
            clientListener.onPageStarted();
        }
        // The overlay stays until a finish schedules the hide or an error hides it.
        if (loadingEnabled) {
            showLoading(true);
        }
    }

    @Override
    public void onPageError() {
        if (clientListener != null) {
            clientListener.onPageError();
        }
        // The error panel is shown even when a client listener is set.
        showErrorState();

    }

    @Override
    public void clearOldWebView() {
        if (webImpl != null) {
            webImpl.clearOldWebView();
        }
    }

    @Override
    public void onTitleReceived(WebViewHost webViewHost, String title) {
        if (clientListener != null) {
            this.clientListener.onTitleReceived(webViewHost, title);
        }
    }

    @Override
    public void onPageFinished(String url, String title) {
        if (clientListener != null) {
            this.clientListener.onPageFinished(url, title);
        }
        // The hide is scheduled after every finish, even when loading is disabled.
        scheduleLoadingTimeout();
    }

    @Override
    public void setJsInterface(Object jsInterface, String name) {
        // The bridge is stored first, so one set before the first load is installed at creation.
        // An existing inner view gets it now.
        settings.jsInterface = jsInterface;
        settings.jsInterfaceName = name;
        if (webImpl != null) {
            webImpl.setJsInterface(jsInterface, name);
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (webImpl != null) {
            // A script sent before the first load is dropped, and its callback is not called.
            webImpl.evaluateJavascript(script, resultCallback);
        }

    }

    @Override
    public AbsBaseActivity getAbsAct() {
        // Only an inner view that also implements BizVm can supply the activity. Otherwise this is
        // null, and onCloseClick then does nothing.
        if (webImpl instanceof BizVm) {
            return ((BizVm)webImpl).getAbsAct();
        }
        return null;
    }

    @Override
    public List<String> getAllImgResourseList() {
        if (webImpl != null) {
            return webImpl.getAllImgResourseList();
        }
        return null;
    }

    @Override
    public int getCountHeight() {
        if (webImpl != null) {
            return webImpl.getCountHeight();
        }
        return 0;
    }

    @Override
    public View getObjWebview() {
        if (webImpl != null) {
            return webImpl.getObjWebview();
        }
        // Returns the container before creation, so callers get a view even before the first load.
        return webViewContainer;
    }

    @Override
    public String getWebUrl() {
        if (webImpl != null) {
            return webImpl.getWebUrl();
        }
        // Returns an empty string, not null, before the first load.
        return "";
    }

    public WebViewHost getWebView() {
        return webImpl;
    }

    @Override
    public Context getWebViewContext() {
        if (webImpl != null) {
            return webImpl.getWebViewContext();
        }
        // Uses this card's own context until the inner view exists.
        return this.getContext();
    }

    @Override
    public boolean goBackInHasHistory() {
        if (this.webImpl != null) {
            return webImpl.goBackInHasHistory();
        }
        return false;
    }

    public void onCloseClick(View view) {
        if (getAbsAct() == null) {
            return;
        }
        // Finishes the whole activity, not just the page. It is wired to the go-back link that
        // setWebViewFullPage shows.
        getAbsAct().finish();
    }

    public void onReloadClick(View view) {
        // The reload is requested even offline. The error panel is hidden only when a network is
        // connected.
        reload();
        if (NetworkUtils.isNetworkConnected()) {
            errorView.setVisibility(View.GONE);
            if (webImpl instanceof View) {
                ((View) webImpl).setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Every load entry point creates the inner view first, which fixes the user agent and
        // applies the pending settings.
        ensureWebView();
        if (webImpl != null) {
            webImpl.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void loadOrignUrl(String url) {
        ensureWebView();
        if (webImpl != null) {
            webImpl.loadOrignUrl(url);
        }
        if (loadingEnabled) {
            // Only URLs starting with "http" show the overlay here. Other loads show it only if
            // the page start is reported.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                showLoading(true);
            }
        }
    }

    @Override
    public void loadOringData(String orignData) {
        ensureWebView();
        if (webImpl != null) {
            webImpl.loadOringData(orignData);
        }
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    /** {@link #setLoadingEnabled} under the older callers' name. */
    public void showLoadingProgress(boolean show) {
        setLoadingEnabled(show);
    }

    /** {@link #setAllImagesClickShow} under the older callers' spelling. */
    public void setAllImgagesClickShow(boolean allImagesClickShow) {
        setAllImagesClickShow(allImagesClickShow);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending hide before destroying an inner view that implements BizVm.
        if (hideLoadingTask != null) {
            removeCallbacks(hideLoadingTask);
        }
        if (webImpl instanceof BizVm) {
            ((BizVm)webImpl).onDestroy();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A posted hide will not run after detach. The task stays referenced, so the next finish
        // re-posts it.
        if (hideLoadingTask != null) {
            removeCallbacks(hideLoadingTask);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setData(String data) {
        // This call and the lifecycle calls below reach only an inner view implementing BizVm.
        // They are ignored before it exists.
        if (webImpl instanceof BizVm) {
            ((BizVm) webImpl).setData(data);
        }
    }

    @Override
    public void onVmActivityResult(int requestCode, int resultCode, Intent data) {
        if (webImpl instanceof BizVm) {
            ((BizVm) webImpl).onVmActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onVmPause() {
        if (webImpl instanceof BizVm) {
            ((BizVm) webImpl).onVmPause();
        }
    }

    @Override
    public void onVmResume() {
        if (webImpl instanceof BizVm) {
            ((BizVm) webImpl).onVmResume();
        }
    }

    @Override
    public void reload() {
        if (webImpl != null) {
            webImpl.reload();
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (webImpl != null) {
            webImpl.restoreState(savedInstanceState);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        if (webImpl != null) {
            webImpl.saveState(outState);
        }
    }

    @Override
    public void setActionModeCallback(ActionMode.Callback callback) {
        settings.actionModeCallback = callback;
        if (webImpl != null) {
            webImpl.setActionModeCallback(callback);
        }
    }

    @Override
    public void setAllImagesClickShow(boolean allImagesClickShow) {
        settings.allImagesClickShow = allImagesClickShow;
        if (webImpl != null) {
            webImpl.setAllImagesClickShow(allImagesClickShow);
        }

    }

    @Override
    public void setAllowCopy(boolean allowCopy, String copyText) {
        this.settings.allowCopy = allowCopy;
        this.settings.copyText = copyText;
        if (webImpl != null) {
            webImpl.setAllowCopy(allowCopy, copyText);
        }
    }

    @Override
    public void setCustomActionMenu(ArrayList<String> menus, Callback2 callback) {
        settings.customMenus = menus;
        settings.menuCallback = callback;
        if (webImpl != null) {
            webImpl.setCustomActionMenu(menus, callback);
        }

    }

    public void setEv2UserAgent(int eventType) {
        this.userAgent = eventType;
    }

    @Override
    public void setHdWebViewClientListener(WebViewClientListener clientListener) {
        this.clientListener = clientListener;
    }

    @Override
    public void setHttpSchemeRouteOut(boolean httpSchemeRouteOut) {
        settings.httpSchemeRouteOut = httpSchemeRouteOut;
        if (webImpl != null) {
            webImpl.setHttpSchemeRouteOut(httpSchemeRouteOut);
        }
    }

    @Override
    public void setUseWideViewPort(boolean useWideViewPort) {
        settings.useWideViewPort = useWideViewPort;
        if (webImpl != null) {
            webImpl.setUseWideViewPort(useWideViewPort);
        }
    }

    public void setWebViewFullPage(boolean isFullScreen) {
        // Full-page mode shows the link that finishes the activity. Otherwise the link is removed
        // from layout.
        goBackView.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setWebviewHeightWrap(boolean wrap) {
        settings.heightWrap = wrap;
        if (webImpl != null) {
            webImpl.setWebviewHeightWrap(wrap);
        }
    }

    @Override
    public void setTextZoom(int percent) {
        settings.textZoom = percent;
        if (webImpl != null) {
            webImpl.setTextZoom(percent);
        }
    }

    @Override
    public void showLoading(boolean showing) {
        // Any call, show or hide, cancels the pending hide. So showing the overlay after a finish
        // keeps it up until the next finish re-posts the task.
        if (hideLoadingTask != null) {
            this.removeCallbacks(hideLoadingTask);
        }
        loadingView.setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    // Settings kept until the actual web view is created, then applied to it
    private static class PendingWebSettings {
        /**
         * These defaults are what applyTo sends when no setter ran before creation, for example a
         * text zoom of 100 and wide viewport on.
         */
        public boolean allowCopy = true;
        public String copyText;
        public boolean allImagesClickShow = false;
        public boolean httpSchemeRouteOut = false;
        public boolean useWideViewPort = true;
        public boolean heightWrap = false;
        public int textZoom = 100;
        public Object jsInterface;
        public String jsInterfaceName;
        public ArrayList<String> customMenus;
        public Callback2 menuCallback;
        public ActionMode.Callback actionModeCallback;
        private boolean nestedScrollingEnabled = false;

        /**
         * Every field is sent, so any field that was never set reaches the inner view as null or
         * as its default.
         */
        public void applyTo(WebViewHost webView) {
            webView.setAllowCopy(allowCopy, copyText);
            webView.setAllImagesClickShow(allImagesClickShow);
            webView.setHttpSchemeRouteOut(httpSchemeRouteOut);
            webView.setUseWideViewPort(useWideViewPort);
            webView.setWebviewHeightWrap(heightWrap);
            webView.setTextZoom(textZoom);
            webView.setJsInterface(jsInterface, jsInterfaceName);
            webView.setCustomActionMenu(customMenus, menuCallback);
            webView.setActionModeCallback(actionModeCallback);
            webView.setNestedScrollingEnabled(nestedScrollingEnabled);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Like the other settings, this is saved for a later inner view and applied now if one
        // exists.
        settings.nestedScrollingEnabled = enabled;
        if (webImpl != null) {
            webImpl.setNestedScrollingEnabled(enabled);
        }
    }
}
