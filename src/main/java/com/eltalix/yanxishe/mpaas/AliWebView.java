/*
 * Shows an mPaaS H5 page as an ordinary Android view: a FrameLayout that implements APWebView by
 * forwarding nearly every call to the web view of the H5Page it currently holds. Pages come from
 * the H5Service found through the launcher's micro-application context. loadUrl, loadData and
 * loadDataWithBaseURL decide when a new page replaces the old one, keyed on the appId the
 * interceptor resolves for a URL. Text zoom, wide viewport and wrap height are kept in fields and
 * reapplied to each new page. bindContext must supply an Activity before any load, and until a
 * page exists the delegating methods do nothing and return null, false, zero, an empty array or an
 * empty string.
 */
package com.eltalix.yanxishe.mpaas;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.view.IH5EmbedViewJSCallback;
import com.alipay.mobile.nebula.webview.APDownloadListener;
import com.alipay.mobile.nebula.webview.APHitTestResult;
import com.alipay.mobile.nebula.webview.APWebBackForwardList;
import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebMessage;
import com.alipay.mobile.nebula.webview.APWebMessagePort;
import com.alipay.mobile.nebula.webview.APWebSettings;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebula.webview.APWebViewListener;
import com.alipay.mobile.nebula.webview.H5ScrollChangedCallback;
import com.alipay.mobile.nebula.webview.WebViewType;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentView;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.mpaas.interceptor.AliMpaasInterceptor;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Every APWebView method reads h5Page afresh on each call, so after openPage swaps pages the same
 * AliWebView instance talks to the new page without callers fetching anything again.
 */
public class AliWebView extends FrameLayout implements APWebView, ComponentView {
    /**
     * Page currently shown; null until the first openPage that finds H5Service, and replaced
     * rather than cleared by later ones.
     */
    private H5Page h5Page;
    private DefualtH5WebListener webListener;
    /**
     * appId of the app page opened or navigated by the last loadUrl that resolved one; loadData
     * and loadDataWithBaseURL reset it to null, so the next loadUrl with any resolved appId
     * rebuilds the page.
     */
    private String appId;
    /**
     * Public copy flag and tip text, set together by setAllowCopy; nothing in this class reads
     * them.
     */
    public boolean isAllowCopy;
    public String notAllowCopyTip;
    /**
     * Only stored and exposed through its getter and setter; this class does not act on it.
     */
    private boolean httpSchemeRouteOut;
    /**
     * When non-null, replaces the callback that children pass to startActionModeForChild.
     */
    private ActionMode.Callback actionModeCallback;
    /**
     * Remembered so openPage can reapply it to a page that did not exist when the setter ran.
     */
    private boolean useWideViewPort;
    /**
     * Set by bindContext and cast to Activity in openPage, so anything other than an Activity here
     * throws ClassCastException at the first load.
     */
    private Context context;
    /**
     * Text zoom percentage, 100 by default, reapplied to every new page.
     */
    private int textZoom = 100;
    /**
     * Weak so this view never keeps a fragment alive; getFragment returns null once it is
     * collected or if setFragment was never called.
     */
    private WeakReference<Fragment> fragmentRef;

    /**
     * Kept so openPage can reapply the height choice after attaching each new page.
     */
    private boolean webviewHeightWrap;

    /**
     * Code-only constructor: takes the ComponentView init(Context) path through
     * WidgetBinder.setup, with no attributes to read.
     */
    public AliWebView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * The inflation constructors all hand the attribute set to WidgetBinder.setupWithAttributes;
     * they differ only in the super call.
     */
    public AliWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AliWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public AliWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    public void init(Context context) {
        WidgetBinder.setup(this, context);
    }

    public void init(Context context, @Nullable AttributeSet attrs) {
        WidgetBinder.setupWithAttributes(this, context, attrs);
    }

    /**
     * Delegates to WidgetBinder.skipAttributes; no attribute is read into this class's fields
     * here.
     */
    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        WidgetBinder.skipAttributes(this, context, attrs);
    }

    /**
     * Builds a fresh H5 page and swaps it in as the only child. If H5Service is not found, nothing
     * changes and any previous page stays in use. The cast to Activity needs context set by
     * bindContext before the first load.
     */
    private void openPage(Bundle bundle) {
        H5Bundle h5Bundle = new H5Bundle();
        h5Bundle.setParams(bundle);
        // The service is looked up on every call rather than cached.
        H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        if (h5Service != null) {
            // The field is replaced first because setUseWideViewPort and setTextZoom below reach
            // the settings through getSettings, which reads h5Page.
            h5Page = h5Service.createPage((Activity)context, h5Bundle);

            // JavaScript is switched on for every page created here, whatever any earlier setting
            // said.
            h5Page.getWebView().getSettings().setJavaScriptEnabled(true);

            // Reapplies the remembered viewport and zoom to the new page's settings; the setters
            // also write the same values back into their fields, which changes nothing.
            setUseWideViewPort(useWideViewPort);

            setTextZoom(textZoom);

            View objWebview = h5Page.getContentView();
            // dealWebView runs before the view is attached, so an override can adjust it while it
            // still has no parent.
            dealWebView(objWebview);

            // Removes the previous page's view so only the new page's content view is a child of
            // this layout.
            removeAllViews();
            addView(objWebview);
            // Must follow addView: FrameLayout.addView gives the child FrameLayout layout params,
            // which the cast in setWebviewHeightWrap expects, whereas before attaching the params
            // may be null and the height choice would be skipped.
            setWebviewHeightWrap(webviewHeightWrap);
        }
    }

    /**
     * 返回包裹该 webview 的 AliWebView，没有则返回 null
     */
    public static AliWebView isAliWebView(APWebView webView) {
        // Works for any APWebView, such as one passed to a client callback, by checking whether
        // its underlying view sits directly inside an AliWebView; a view nested deeper gives null.
        if (webView != null) {
            if (webView.getView() != null) {
                if (webView.getView().getParent() instanceof AliWebView) {
                    return (AliWebView) webView.getView().getParent();
                }
            }
        }
        return null;
    }

    /**
     * The field always updates; the live settings change only when a page exists, otherwise
     * openPage applies the value later.
     */
    public void setTextZoom(int textZoom) {
        this.textZoom = textZoom;
        APWebSettings settings = getSettings();
        if (settings != null) {
            settings.setTextZoom(textZoom);
        }
    }

    /**
     * Same pattern as setTextZoom: field always, live settings only when getSettings returns
     * non-null.
     */
    public void setUseWideViewPort(boolean use) {
        this.useWideViewPort = use;
        APWebSettings settings = getSettings();
        if (settings != null) {
            settings.setUseWideViewPort(use);
        }
    }

    /**
     * True gives the page view WRAP_CONTENT height so it sizes to its content, false gives
     * MATCH_PARENT. The flag is stored even when no page or layout params exist yet, and openPage
     * reapplies it.
     */
    public void setWebviewHeightWrap(boolean webviewHeightWrap) {
        this.webviewHeightWrap = webviewHeightWrap;
        if (h5Page != null) {
            if (h5Page.getContentView() != null) {
                View contentView = h5Page.getContentView();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                if (layoutParams != null) {
                    if (webviewHeightWrap) {
                        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    }
                    contentView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public void setAllowCopy(boolean isAllowCopy, String notAllowCopyTip) {
        this.isAllowCopy = isAllowCopy;
        this.notAllowCopyTip = notAllowCopyTip;
    }

    /**
     * Empty hook that openPage calls with each new page's content view before adding it;
     * subclasses override it to adjust that view.
     */
    protected void dealWebView(View objWebview) {
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // Always builds a new page from an empty bundle, even if one is showing, then loads the
        // data into its web view; clearing appId means a later loadUrl with any resolved appId
        // rebuilds the page, while one with no appId loads into this data page.
        openPage(new Bundle());
        this.appId = null;
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().loadData(data, mimeType, encoding);
            }
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Same rebuild and appId reset as loadData, but the data goes through the page's own
        // loadDataWithBaseURL instead of its web view.
        openPage(new Bundle());
        this.appId = null;
        if (h5Page != null) {
            h5Page.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Unlike loadUrl(String), this overload never creates a page or resolves an appId; with no
        // page the URL and headers are dropped.
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().loadUrl(url, additionalHttpHeaders);
            }
        }
    }

    @Override
    public APWebBackForwardList saveState(Bundle outState) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().saveState(outState);
            }
        }
        return null;
    }

    /**
     * With no page the script does not run and resultCallback is never called.
     */
    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().evaluateJavascript(script, resultCallback);
            }
        }
    }

    @Override
    public void bindContext(Context context) {
        this.context = context;
    }

    /**
     * setupViews and setupListeners are empty ComponentView hooks; the content is built on demand
     * in openPage.
     */
    @Override
    public void setupViews() {

    }

    @Override
    public void setupListeners() {

    }

    /**
     * Callbacks forwarded by the onPage methods and shouldEltalixOverrideUrlLoading below; this
     * view holds one listener at a time.
     */
    public interface DefualtH5WebListener {
        void onPageError();

        void onPageFinished(APWebView webView, String url);

        void onPageStarted(APWebView webView, String url);

        void onReceivedTitle(APWebView webView, String title);

        boolean shouldEltalixOverrideUrlLoading(String url);
    }

    /**
     * Returns this layout when no page exists, so the result is never null, unlike getView, which
     * returns null in that case.
     */
    public View getObjWebview() {
        if (h5Page != null) {
            return h5Page.getContentView();
        }
        return this;
    }

    /**
     * Replaces any earlier listener; passing null turns all forwarded callbacks into no-ops.
     */
    public void setH5WebDriverHelper(DefualtH5WebListener webListener) {
        this.webListener = webListener;
    }

    /**
     * Returns false when no listener is set, leaving the URL to whatever handling the caller does
     * next.
     */
    public boolean shouldEltalixOverrideUrlLoading(String url) {
        if (webListener != null) {
            return webListener.shouldEltalixOverrideUrlLoading(url);
        }
        return false;
    }

    /**
     * Each forwarding method here does nothing when no listener is set.
     */
    public void onPageFinished(APWebView webView, String url) {
        if (webListener != null) {
            webListener.onPageFinished(webView, url);
        }
    }

    public void onPageError() {
        if (webListener != null) {
            webListener.onPageError();
        }
    }

    public void onPageStarted(APWebView webView, String url) {
        if (webListener != null) {
            webListener.onPageStarted(webView, url);
        }
    }

    public void onReceivedTitle(APWebView webView, String title) {
        if (webListener != null) {
            webListener.onReceivedTitle(webView, title);
        }
    }

    public boolean isHttpSchemeRouteOut() {
        return httpSchemeRouteOut;
    }

    public void setHttpSchemeRouteOut(boolean httpSchemeRouteOut) {
        this.httpSchemeRouteOut = httpSchemeRouteOut;
    }

    /**
     * Substitutes the stored callback for the one the child offered, so selection menus started
     * from the page use actionModeCallback; with none set the child's own callback passes through.
     */
    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback) {
        if (actionModeCallback != null) {
            return super.startActionModeForChild(originalView, actionModeCallback);
        }
        return super.startActionModeForChild(originalView, callback);
    }

    /**
     * Same substitution for the typed overload, keeping the requested mode type.
     */
    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback, int type) {
        if (actionModeCallback != null) {
            return super.startActionModeForChild(originalView, actionModeCallback, type);
        }
        return super.startActionModeForChild(originalView, callback, type);
    }

    public void setActionModeCallback(ActionMode.Callback callback) {
        this.actionModeCallback = callback;
    }

    @Override
    public Bitmap getFavicon() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getFavicon();
            }
        }
        return null;
    }


    @Override
    public int getProgress() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getProgress();
            }
        }
        return 0;
    }

    @Override
    public APHitTestResult getHitTestResult() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getHitTestResult();
            }
        }
        return null;
    }

    /**
     * Resumes the web view first, then sends h5PageResume to the page; nothing is sent when there
     * is no page or web view.
     */
    @Override
    public void onResume() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().onResume();
                h5Page.sendEvent("h5PageResume", null);
            }
        }
    }

    /**
     * Mirror of onResume: pauses the web view, then sends h5PagePause.
     */
    @Override
    public void onPause() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().onPause();
                h5Page.sendEvent("h5PagePause", null);
            }
        }
    }

    @Override
    public void destroy() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().destroy();
            }
        }
    }

    public void onDestroy() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().destroy();
            }
        }
    }

    @Override
    public void setNetworkAvailable(boolean networkUp) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().setNetworkAvailable(networkUp);
            }
        }
    }

    @Override
    public APWebBackForwardList restoreState(Bundle inState) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().restoreState(inState);
            }
        }
        return null;
    }

    /**
     * Trace: with no page, a URL resolving to appId A opens a page with appId=A and stores A; a
     * second URL resolving to A calls replace; one resolving to B opens a new page and stores B;
     * one resolving to nothing loads straight into the current page and the stored appId stays as
     * it was.
     */
    @Override
    public void loadUrl(String url) {
        // An empty or null appId, whether returned or left at its initial value because the
        // interceptor threw, means the URL is treated as a plain address.
        String appId = "";
        Bundle bundle = new Bundle();
        try {
            // The interceptor receives bundle and is its only writer before the replace branch, so
            // the "url" entry read there is whatever it put in.
            appId = AliMpaasInterceptor.resolveAppIdForUrl(url, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 同一个 appId 只替换地址，否则重新创建页面
        if (h5Page == null || (!TextUtils.isEmpty(appId) && !TextUtils.equals(appId, this.appId))) {
            // New page: an app page is opened by appId, otherwise the raw URL is passed under
            // "url".
            if (!TextUtils.isEmpty(appId)) {
                bundle.putString("appId", appId);
            } else {
                bundle.putString("url", url);
            }
            openPage(bundle);
        } else {
            // Reached with a page present and either the same appId or none: the same appId
            // navigates inside the existing app page through replace, and no appId loads the URL
            // into the current page.
            if (!TextUtils.isEmpty(appId)
                    && TextUtils.equals(appId, this.appId)) {
                h5Page.replace(bundle.getString("url"));
            } else {
                h5Page.loadUrl(url);
            }
        }
        // An empty result never clears the stored appId, so loading a plain URL into an app page
        // leaves it matching that appId for the next call.
        if (!TextUtils.isEmpty(appId)) {
            this.appId = appId;
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().postUrl(url, postData);
            }
        }
    }

    /**
     * Returns an empty array, not null, when no page exists.
     */
    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getHttpAuthUsernamePassword(host, realm);
            }
        }
        return new String[0];
    }

    @Override
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().setHttpAuthUsernamePassword(host, realm, username, password);
            }
        }
    }

    @Override
    public void savePassword(String host, String username, String password) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().savePassword(host, username, password);
            }
        }
    }

    /**
     * Returns null before the first page; setTextZoom and setUseWideViewPort check for that, and
     * other callers must too.
     */
    @Override
    public APWebSettings getSettings() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getSettings();
            }
        }
        return null;
    }

    @Override
    public void addJavascriptInterface(Object obj, String interfaceName) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().addJavascriptInterface(obj, interfaceName);
            }
        }
    }

    @Override
    public void removeJavascriptInterface(String interfaceName) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().removeJavascriptInterface(interfaceName);
            }
        }
    }

    @Override
    public WebViewType getType() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getType();
            }
        }
        return null;
    }

    @Override
    public void clearFormData() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().clearFormData();
            }
        }
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().clearCache(includeDiskFiles);
            }
        }
    }

    @Override
    public void clearHistory() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().clearHistory();
            }
        }
    }

    @Override
    public void clearSslPreferences() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().clearSslPreferences();
            }
        }
    }

    @Override
    public APWebBackForwardList copyBackForwardList() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().copyBackForwardList();
            }
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getTitle();
            }
        }
        return null;
    }

    @Override
    public Picture capturePicture() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().capturePicture();
            }
        }
        return null;
    }

    @Override
    public void flingScroll(int vx, int vy) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().flingScroll(vx, vy);
            }
        }
    }

    /**
     * Returns 0.0f, not 1.0f, when there is no page, so a caller dividing by the scale must check
     * first.
     */
    @Override
    public float getScale() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getScale();
            }
        }
        return 0.0f;
    }

    @Override
    public void postWebMessage(APWebMessage message, Uri targetOrigin) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().postWebMessage(message, targetOrigin);
            }
        }
    }

    @Override
    public void invokeZoomPicker() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().invokeZoomPicker();
            }
        }
    }

    @Override
    public boolean zoomIn() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().zoomIn();
            }
        }
        return false;
    }

    @Override
    public boolean zoomOut() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().zoomOut();
            }
        }
        return false;
    }

    @Override
    public void freeMemory() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().freeMemory();
            }
        }
    }

    @Override
    public void setHorizontalScrollbarOverlay(boolean overlay) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().setHorizontalScrollbarOverlay(overlay);
            }
        }
    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().setVerticalScrollbarOverlay(overlay);
            }
        }
    }

    @Override
    public void setScale(float scale) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().setScale(scale);
            }
        }
    }

    @Override
    public void stopLoading() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().stopLoading();
            }
        }
    }

    @Override
    public void setWebContentsDebuggingEnabled(boolean enabled) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().setWebContentsDebuggingEnabled(enabled);
            }
        }
    }

    /**
     * Listeners and clients set through these methods go to the current page only; openPage does
     * not pass them to a later page, unlike text zoom, viewport and height, which it reapplies.
     */
    @Override
    public void setDownloadListener(APDownloadListener listener) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().setDownloadListener(listener);
            }
        }
    }

    @Override
    public void setOnScrollChangedCallback(H5ScrollChangedCallback callback) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().setOnScrollChangedCallback(callback);
            }
        }
    }

    @Override
    public void reload() {
        if (h5Page != null) {
            if (h5Page != null) {
                if (h5Page.getWebView() != null) {
                    h5Page.getWebView().reload();
                }
            }
        }
    }

    @Override
    public boolean canGoForward() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().canGoForward();
            }
        }
        return false;
    }

    @Override
    public boolean canGoBack() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().canGoBack();
            }
        }
        return false;
    }

    /**
     * Goes back only when history allows and reports whether it did, so a caller can treat false
     * as a back press still left to handle.
     */
    public boolean goBackInHasHistory() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                if (h5Page.getWebView().canGoBack()) {
                    h5Page.getWebView().goBack();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void goBack() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().goBack();
            }
        }
    }

    @Override
    public void goForward() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().goForward();
            }
        }
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().canGoBackOrForward(steps);
            }
        }
        return false;
    }

    @Override
    public void goBackOrForward(int steps) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().goBackOrForward(steps);
            }
        }
    }

    @Override
    public boolean pageUp(boolean top) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().pageUp(top);
            }
        }
        return false;
    }

    @Override
    public boolean pageDown(boolean bottom) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().pageDown(bottom);
            }
        }
        return false;
    }

    /**
     * Returns an empty array rather than null when there is no page.
     */
    @Override
    public APWebMessagePort[] createWebMessageChannel() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().createWebMessageChannel();
            }
        }
        return new APWebMessagePort[0];
    }

    @Override
    public void setInitialScale(int scaleInPercent) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().setInitialScale(scaleInPercent);
            }
        }
    }

    /**
     * When the content view is an Android WebView, the reported height, in CSS pixels, is
     * multiplied by that view's scale to give view pixels; otherwise the factor stays 1. For
     * example a height of 1000 at scale 1.5 gives 1500, and the int cast drops any fraction.
     */
    @Override
    public int getContentHeight() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                float scale = 1.0f;
                if (h5Page.getContentView() != null) {
                    View contentView = h5Page.getContentView();
                    if (contentView instanceof WebView) {
                        WebView webView = (WebView) contentView;
                        scale = webView.getScale();
                    }
                }
                return (int) (h5Page.getWebView().getContentHeight() * scale);
            }
        }
        return 0;
    }

    /**
     * Unlike getContentHeight, the width is returned unscaled.
     */
    @Override
    public int getContentWidth() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getContentWidth();
            }
        }
        return 0;
    }

    @Override
    public boolean overlayHorizontalScrollbar() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().overlayHorizontalScrollbar();
            }
        }
        return false;
    }

    @Override
    public boolean overlayVerticalScrollbar() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().overlayVerticalScrollbar();
            }
        }
        return false;
    }

    @Override
    public String getVersion() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getVersion();
            }
        }
        return "";
    }

    @Override
    public String getUrl() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getUrl();
            }
        }
        return null;
    }

    @Override
    public String getOriginalUrl() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getOriginalUrl();
            }
        }
        return null;
    }

    /**
     * Applies only to the page showing now; a page created by a later openPage does not get this
     * client from this class.
     */
    @Override
    public void setWebViewClient(APWebViewClient client) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().setWebViewClient(client);
            }
        }
    }

    @Override
    public void setWebChromeClient(APWebChromeClient client) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().setWebChromeClient(client);
            }
        }
    }

    @Override
    public SslCertificate getCertificate() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getCertificate();
            }
        }
        return null;
    }

    @Override
    public void setAPWebViewListener(APWebViewListener listener) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().setAPWebViewListener(listener);
            }
        }
    }

    /**
     * Returns the inner web view's view, not this layout, and null before a page exists;
     * isAliWebView climbs from such a view back to its parent.
     */
    @Override
    public View getView() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getView();
            }
        }
        return null;
    }

    @Override
    public boolean getCurrentPageSnapshot(Rect scrollContrains, Rect contentConstrains, Bitmap outBitmap, boolean best, int timeoutInSeconds) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getCurrentPageSnapshot(scrollContrains, contentConstrains, outBitmap, best, timeoutInSeconds);
            }
        }
        return false;
    }

    @Override
    public void execJavaScript4EmbedView(String jsScript, IH5EmbedViewJSCallback callback) {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                h5Page.getWebView().execJavaScript4EmbedView(jsScript, callback);
            }
        }
    }

    public Fragment getFragment() {
        if (fragmentRef != null) {
            return fragmentRef.get();
        }
        return null;
    }

    /**
     * Each call wraps the fragment in a new weak reference, replacing any earlier one.
     */
    public void setFragment(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Defaults to an empty string, whereas getUrl and getOriginalUrl return null without a page.
     */
    @Override
    public String getLastCommittedUrl() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getLastCommittedUrl();
            }
        }
        return "";
    }

    @Override
    public boolean isPaused() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().isPaused();
            }
        }
        return false;
    }

    /**
     * Both keyboard plugin getters return null when no page or web view exists.
     */
    @Override
    public H5Plugin getH5NumInputKeyboard() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getH5NumInputKeyboard();
            }
        }
        return null;
    }

    @Override
    public H5Plugin getH5NativeInput() {
        if (h5Page != null) {
            if (h5Page.getWebView() != null) {
                return h5Page.getWebView().getH5NativeInput();
            }
        }
        return null;
    }
}
