/*
 * The interface the web pages use to drive a web view engine. It covers loading and reloading,
 * running scripts, state saving, text and viewport settings, copy and action-mode menus, and image
 * clicks. Page events come back through the nested WebViewClientListener, set with
 * setHdWebViewClientListener. RedirectLoader calls reload, and UrlRouter applies text zoom and
 * wide viewport through it.
 */
package com.eltalix.yanxishe.web;

import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.View;
import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.List;

import callbacks.Callback2;

/**
 * A web view engine as the pages use it: EltalixWebView and the engines it creates
 * (WebkitWebView, TBSWebView).
 */
public interface WebViewHost {

    void clearOldWebView();

    void setJsInterface(Object jsInterface, String name);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    List<String> getAllImgResourseList();

    int getCountHeight();

    View getObjWebview();

    String getWebUrl();

    Context getWebViewContext();

    boolean goBackInHasHistory();

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadOrignUrl(String url);

    void loadOringData(String orignData);

    /**
     * RedirectLoader calls this once a phone is bound, so the page reloads and sees the updated
     * account.
     */
    void reload();

    void restoreState(Bundle savedInstanceState);

    void saveState(Bundle outState);

    void setActionModeCallback(ActionMode.Callback callback);

    void setAllImagesClickShow(boolean allImagesClickShow);

    void setAllowCopy(boolean allowCopy, String copyText);

    void setCustomActionMenu(ArrayList<String> menus, Callback2 callback);

    void setHdWebViewClientListener(WebViewClientListener clientListener);

    /**
     * Its flag has the same meaning as UrlRouter.handleUrlScheme's httpSchemeRouteOut argument:
     * when false, http(s) URLs stay in the page.
     */
    void setHttpSchemeRouteOut(boolean httpSchemeRouteOut);

    /**
     * UrlRouter.applyWideViewPort passes its flag straight through to this method.
     */
    void setUseWideViewPort(boolean useWideViewPort);

    void setWebviewHeightWrap(boolean wrap);

    /**
     * UrlRouter.applyTextZoom passes its percent straight through to this method, unchanged.
     */
    void setTextZoom(int percent);

    void showLoading(boolean showing);

    void setNestedScrollingEnabled(boolean enabled);

    /**
     * Page events of an engine: the listener may take a URL over before the engine loads it.
     */
    interface WebViewClientListener {

        /**
         * A true return means the listener has taken the URL, so the engine should not load it.
         */
        boolean shouldOverrideUrl(String url);

        void onPageStarted();

        void onPageError();

        /**
         * The engine passes itself along with the title.
         */
        void onTitleReceived(WebViewHost webViewHost, String title);

        void onPageFinished(String url, String title);
    }
}
