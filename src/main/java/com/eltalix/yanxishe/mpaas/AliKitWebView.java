/*
 * Hosts a NestScrollAliWebView inside a FrameLayout and exposes it through WebViewHost, passing
 * most calls straight through, usually behind a null check. Every constructor builds the inner
 * view through initWebView and registers this object as its driver helper. As a result, page
 * start, finish, error, title and URL-override events come back here and go on to the single
 * listener set by setHdWebViewClientListener. When image-click display is switched on, each
 * finished page also gets the ImageClickScript loaded into it. The bizType constructor installs a
 * user-agent provider for that type before the inner view is built.
 */
package com.eltalix.yanxishe.mpaas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.nebula.webview.APWebView;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.bizvm.DefaultBindCreate;
import com.eltalix.template.bizvm.IBinderCreate;
import com.eltalix.template.bizvm.IBizVm;
import com.eltalix.yanxishe.mpaas.provider.H5UaProviderImpl;
import com.eltalix.yanxishe.web.ImageClickScript;
import com.eltalix.yanxishe.web.UrlRouter;
import com.eltalix.yanxishe.web.WebViewHost;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.ArrayList;
import java.util.List;

import callbacks.Callback2;

/**
 * Wraps a NestScrollAliWebView behind WebViewHost and forwards its page events to one
 * WebViewHost.WebViewClientListener. Several interface methods are deliberately empty here.
 */
public class AliKitWebView extends FrameLayout implements IBizVm<String>, WebViewHost, AliWebView.DefualtH5WebListener {
    /**
     * Assigned by initWebView, which every constructor calls, so it is set once construction
     * finishes; the null checks below only matter if that ever changes.
     */
    private NestScrollAliWebView webView;
    int mEvTypeValue = 0;
    private WebViewHost.WebViewClientListener listener;

    private Context mContext;
    /**
     * Read by onPageFinished; it starts false, so no script is loaded into pages until
     * setAllImagesClickShow(true) is called.
     */
    private boolean allImagesClickShow;

    /**
     * An exception from MPNebula.setUa is only printed, so the view is still built with whatever
     * user agent was already in place.
     */
    public AliKitWebView(@NonNull Context context, int bizType) {
        super(context);
        try {
            MPNebula.setUa(new H5UaProviderImpl(bizType));
        } catch (Exception e) {
            e.printStackTrace();
        }

        initWebView(context);
    }

    public AliKitWebView(@NonNull Context context) {
        super(context);
        initWebView(context);
    }

    public AliKitWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public AliKitWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    public AliKitWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebView(context);
    }

    /**
     * Takes the script text from ImageClickScript and hands it to loadUrl on the view that just
     * finished loading.
     */
    private void injectJs(APWebView webView) {
        String commentJs = ImageClickScript.getScript();
        webView.loadUrl(commentJs);
    }

    /**
     * Registering this object as the helper is what routes the web view's callbacks into
     * onPageFinished and the other event methods below. removeAllViews first ensures the frame
     * holds only the new inner view as its single child.
     */
    private void initWebView(Context context) {
        this.mContext = context;
        webView = new NestScrollAliWebView(context);
        webView.setH5WebDriverHelper(this);

        removeAllViews();
        addView(webView);
    }

    /**
     * Pairs the given context with this object through a DefaultBindCreate.
     */
    public IBinderCreate createBindRelation(Context activity) {
        return new DefaultBindCreate(activity, this);
    }

    @Override
    public void onVmActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void saveState(Bundle outState) {
        if (webView != null)
            webView.saveState(outState);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (webView != null)
            webView.restoreState(savedInstanceState);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (webView != null)
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Supplies an empty base and history URL with text/html and UTF-8, then goes through
     * loadDataWithBaseURL so its null check also applies here.
     */
    @Override
    public void loadOringData(String data) {
        loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
    }

    @Override
    public void loadOrignUrl(String url) {
        if (webView != null)
            webView.loadUrl(url);
    }

    @Override
    public List<String> getAllImgResourseList() {
        return null;
    }

    @Override
    public void setHdWebViewClientListener(WebViewHost.WebViewClientListener listener) {
        // Only one listener is kept: a later call replaces the earlier one, and passing null stops
        // all event forwarding.
        this.listener = listener;
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void setData(String data) {

    }

    @Override
    public void onVmResume() {
        if (webView != null)
            webView.onResume();
    }

    @Override
    public void onVmPause() {
        if (webView != null)
            webView.onPause();
    }

    @Override
    public void onDestroy() {
        if (webView != null)
            webView.onDestroy();
    }

    /**
     * Goes back a single step only when the web view reports history. It returns whether it did,
     * so false means the page had nothing to go back to and no navigation took place.
     */
    @Override
    public boolean goBackInHasHistory() {
        boolean canGoBack = false;
        if (webView != null) {
                canGoBack = webView.canGoBack();
                if (canGoBack) {
                    webView.goBack();
                }
            KLog.debug("webGoBack",canGoBack);
            return canGoBack;
        }
        return canGoBack;
    }

    @Override
    public AbsBaseActivity getAbsAct() {

        // When the view's context is not already a FragmentActivity, one layer of either the
        // platform or the AppCompat ContextThemeWrapper is unwrapped before the cast to
        // AbsBaseActivity.
        Context context = getContext();
        if (!(context instanceof FragmentActivity))
            if (context instanceof ContextThemeWrapper) {
                context = ((ContextThemeWrapper) context).getBaseContext();
            } else if (context instanceof androidx.appcompat.view.ContextThemeWrapper) {
                context = ((androidx.appcompat.view.ContextThemeWrapper) context).getBaseContext();
            }

        return (AbsBaseActivity) context;
    }

    @Override
    public void setUseWideViewPort(boolean aBoolean) {
        if (webView != null)
            webView.setUseWideViewPort(aBoolean);
    }

    @Override
    public void setTextZoom(int textZoom) {
        if (webView != null)
            webView.setTextZoom(textZoom);
    }

    @Override
    public void setHttpSchemeRouteOut(boolean httpSchemeRouteOut) {
        if (webView != null)
            webView.setHttpSchemeRouteOut(httpSchemeRouteOut);
    }

    @Override
    public void setWebviewHeightWrap(boolean heightWrap) {
        if (webView != null)
            webView.setWebviewHeightWrap(heightWrap);
    }

    @Override
    public void clearOldWebView() {

    }

    @Override
    public void setJsInterface(Object jsObject, final String jsObjectName) {

    }

    @Override
    public void setAllImagesClickShow(boolean allImagesClickShow) {
        this.allImagesClickShow = allImagesClickShow;
    }

    @Override
    public int getCountHeight() {
        // Reports the web view's content height, or 0 when there is no inner view.
        if (webView == null)
            return 0;
        return webView.getContentHeight();
    }

    @Override
    public String getWebUrl() {
        // Gives an empty string rather than null when there is no inner view.
        return webView != null ? webView.getUrl() : "";
    }

    @Override
    public View getObjWebview() {
        return webView.getObjWebview();
    }

    @Override
    public void onPageFinished(APWebView view, String url) {
        // The listener receives an empty string as its first argument along with the URL. The
        // image script is loaded only after the listener has run, and only when allImagesClickShow
        // is set.
        if (listener != null)
            listener.onPageFinished("", url);
        if (allImagesClickShow) {
            injectJs(view);
        }
    }

    @Override
    public void onPageStarted(APWebView view, String url) {
        // The URL and view are not passed on; the listener only learns that loading began.
        if (listener != null)
            listener.onPageStarted();
    }

    @Override
    public void onPageError() {
        if (listener != null)
            listener.onPageError();
    }

    @Override
    public void onReceivedTitle(APWebView view, String title) {
        // Passes this wrapper rather than the APWebView, so listeners see the WebViewHost.
        if (listener != null)
            listener.onTitleReceived(this, title);
    }

    @Override
    public boolean shouldEltalixOverrideUrlLoading(String loadUrl) {
        // With no listener the result is false, leaving the web view to load the URL itself.
        if (listener != null)
            return listener.shouldOverrideUrl(loadUrl);
        return false;
    }

    @Override
    public void evaluateJavascript(String jscommon, ValueCallback<String> valueCallback) {
        if (webView != null)
            webView.evaluateJavascript(jscommon, valueCallback);
    }

    @Override
    public void setCustomActionMenu(ArrayList<String> arrayList, Callback2 listener) {

    }

    @Override
    public void setAllowCopy(boolean b, String obj) {
        webView.setAllowCopy(b, obj);
    }

    @Override
    public Context getWebViewContext() {
        return getContext();
    }

    @Override
    public void setActionModeCallback(ActionMode.Callback mActionModeCallback) {

    }

    /**
     * Passes this host and the given type to UrlRouter.applyTextZoom.
     */
    public void setEv2UserAgent(int webviewType) {
        UrlRouter.applyTextZoom(AliKitWebView.this, webviewType);
    }

    @Override
    public void showLoading(boolean isShow) {
        // Passes this host and the flag to UrlRouter.applyWideViewPort.
        UrlRouter.applyWideViewPort(this, isShow);
    }
}
