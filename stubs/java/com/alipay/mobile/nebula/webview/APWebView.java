// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.webview): APWebView, the container's web view: the calls AliWebView forwards to
// the page's own web view (it implements them all, so the interface declares them all).
package com.alipay.mobile.nebula.webview;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;

import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.nebula.view.IH5EmbedViewJSCallback;

import java.util.Map;

/**
 * Declares the web-view calls the container's pages use: loading, history navigation, scripts and
 * JavaScript interfaces, settings, zoom and scrolling, in the style of Android's WebView, plus its
 * own hooks for scroll callbacks, page snapshots, scripts for embedded views and two input
 * plugins; it holds no state or behaviour, so each implementer decides what every call does.
 */
public interface APWebView {

    void loadData(String data, String mimeType, String encoding);
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
    void loadUrl(String url, Map<String, String> additionalHttpHeaders);
    APWebBackForwardList saveState(Bundle outState);
    void evaluateJavascript(String script, ValueCallback<String> resultCallback);
    Bitmap getFavicon();
    int getProgress();
    APHitTestResult getHitTestResult();
    void onResume();
    void onPause();
    void destroy();
    void setNetworkAvailable(boolean networkUp);
    APWebBackForwardList restoreState(Bundle inState);
    void loadUrl(String url);
    void postUrl(String url, byte[] postData);
    String[] getHttpAuthUsernamePassword(String host, String realm);
    void setHttpAuthUsernamePassword(String host, String realm, String username, String password);
    void savePassword(String host, String username, String password);
    APWebSettings getSettings();
    void addJavascriptInterface(Object obj, String interfaceName);
    void removeJavascriptInterface(String interfaceName);
    WebViewType getType();
    void clearFormData();
    void clearCache(boolean includeDiskFiles);
    void clearHistory();
    void clearSslPreferences();
    APWebBackForwardList copyBackForwardList();
    String getTitle();
    Picture capturePicture();
    void flingScroll(int vx, int vy);
    float getScale();
    void postWebMessage(APWebMessage message, Uri targetOrigin);
    void invokeZoomPicker();
    boolean zoomIn();
    boolean zoomOut();
    void freeMemory();
    void setHorizontalScrollbarOverlay(boolean overlay);
    void setVerticalScrollbarOverlay(boolean overlay);
    void setScale(float scale);
    void stopLoading();
    void setWebContentsDebuggingEnabled(boolean enabled);
    void setDownloadListener(APDownloadListener listener);
    void setOnScrollChangedCallback(H5ScrollChangedCallback callback);
    void reload();
    boolean canGoForward();
    boolean canGoBack();
    void goBack();
    void goForward();
    boolean canGoBackOrForward(int steps);
    void goBackOrForward(int steps);
    boolean pageUp(boolean top);
    boolean pageDown(boolean bottom);
    APWebMessagePort[] createWebMessageChannel();
    void setInitialScale(int scaleInPercent);
    int getContentHeight();
    int getContentWidth();
    boolean overlayHorizontalScrollbar();
    boolean overlayVerticalScrollbar();
    String getVersion();
    String getUrl();
    String getOriginalUrl();
    void setWebViewClient(APWebViewClient client);
    void setWebChromeClient(APWebChromeClient client);
    SslCertificate getCertificate();
    void setAPWebViewListener(APWebViewListener listener);
    View getView();
    boolean getCurrentPageSnapshot(Rect scrollContrains, Rect contentConstrains, Bitmap outBitmap, boolean best, int timeoutInSeconds);
    void execJavaScript4EmbedView(String jsScript, IH5EmbedViewJSCallback callback);
    String getLastCommittedUrl();
    boolean isPaused();
    H5Plugin getH5NumInputKeyboard();
    H5Plugin getH5NativeInput();}
