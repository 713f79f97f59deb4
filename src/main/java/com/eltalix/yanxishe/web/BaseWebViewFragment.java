/*
 * A fragment that shows one EltalixWebView, loads URLs into it and passes its events outward.
 * initView finds the web view, and initData and bindListener use it without a null check, so they
 * rely on initView having run. initData sets the user agent type from eventType and installs a
 * JavaScript bridge named "bridge". bindListener sends URL overrides to the WebFragmentListener,
 * sends titles to both listeners, and marks page finish in urlLoaded. Resume, stop and destroy are
 * forwarded to the web view.
 */
package com.eltalix.yanxishe.web;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.web.jsinterface.CommonJsInterface;

/**
 * Hosts a EltalixWebView and passes URL-override and title events to a WebFragmentListener. The
 * listener is the attached context when it implements that interface, or whatever setListener was
 * last given.
 */
public class BaseWebViewFragment extends AbsBaseWebViewFragment {
    /**
     * Null until initView finds it in the layout, which is why the methods called from outside
     * setup check it first.
     */
    protected EltalixWebView webView;

    /**
     * Set from the attached context in onAttach or by setListener, whichever ran last.
     */
    private WebFragmentListener listener;

    /**
     * Set only through setWebViewListener. While it is null, closeWebsite uses the default close
     * and titles go only to listener.
     */
    private WebViewListener webViewListener;

    @Override
    protected void bindData() {

    }

    @Override
    protected void dispatchJsEvent(String key, String data) {
        // Events sent before the view is found are dropped.
        if (webView != null) {
            CommonJsInterface.callback2Web(getActivity(), webView, key, data);
        }
    }

    @Override
    protected void loadUrl(String url) {
        if (webView != null) {
            // A URL given before initView is ignored rather than queued.
            webView.loadOrignUrl(url);
        }
    }

    @Override
    protected void bindListener() {
        // This replaces any client listener already on the web view.
        webView.setHdWebViewClientListener(new WebViewHost.WebViewClientListener() {

            @Override
            public boolean shouldOverrideUrl(String url) {
               // With no listener the answer is false, so the URL is not overridden.
               if (listener != null) {
                   return listener.shouldOverrideUrl(url);
               }
               return false;
            }

            @Override
            public void onPageStarted() {

            }

            @Override
            public void onPageError() {

            }

            @Override
            public void onTitleReceived(WebViewHost webViewHost, String title) {
                // When both listeners are set, both receive the same title.
                if (listener != null) {
                    listener.onReceivedTitle(title);
                }
                if (webViewListener != null) {
                    webViewListener.onReceivedTitle(title);
                }
            }

            @Override
            public void onPageFinished(final String url, String title) {
                // urlLoaded belongs to the parent class. It is set on every finished page, and
                // nothing here clears it.
                urlLoaded = true;
            }
        });
    }

    /**
     * initData installs whatever this returns, so an override changes the bridge the page sees.
     */
    protected BaseJsInterface createJsInterface() {
            return new BaseJsInterface(webView) {
                @Override
                public AbsBaseActivity getActivity() {
                    // The cast requires the hosting activity to extend AbsBaseActivity.
                    return (AbsBaseActivity) BaseWebViewFragment.this.getActivity();
                }

                @Override
                protected AbsBaseFragment getCurrentFragment() {
                    return BaseWebViewFragment.this;
                }

                /**
                 * A host that holds this page (a dialog) may close itself instead; otherwise the
                 * page closes as before.
                 */
                @JavascriptInterface
                @Override
                public void closeWebsite() {
                    // The listener is read once, so the posted task uses the listener that was
                    // present when the page asked.
                    final WebViewListener closer = webViewListener;
                    if (closer == null || getActivity() == null) {
                        super.closeWebsite();
                        return;
                    }
                    // JavascriptInterface methods run off the main thread, so the host's onClose
                    // is posted to the UI thread.
                    getActivity().runOnUiThread(() -> {
                        // A false from onClose means the host did not close itself, so the default
                        // close runs.
                        if (!closer.onClose()) {
                            super.closeWebsite();
                        }
                    });
                }
            };
    }

    public interface WebFragmentListener {
        boolean shouldOverrideUrl(String url);
        void onReceivedTitle(String title);
    }

    /**
     * This replaces any listener taken from the context in onAttach. Passing null stops the relays
     * to it.
     */
    public void setListener(WebFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * The host's answer to the page asking to close (true: the host closed itself) and the page's
     * titles.
     */
    public interface WebViewListener {
        boolean onClose();
        void onReceivedTitle(String title);
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    @Override
    public String getPageTitle() {
        return getTitle().toString();
    }

    @Override
    protected void initData() {
        super.initData();
        // EltalixWebView reads the user agent only when it creates its inner web view on the first
        // load, so this must run before any load.
        webView.setEv2UserAgent(eventType);
        // The call is virtual, so a subclass's bridge is the one installed.
        BaseJsInterface jsInterface = createJsInterface();
        // EltalixWebView keeps the interface even before the inner view exists and applies it when
        // that view is created.
        webView.setJsInterface(jsInterface,
                "bridge");

    }

    @Override
    protected void initView(View contentView) {
        this.webView = contentView.findViewById(R.id.webview);
        // Turns on the web view's loading overlay for page starts and http loads. The overlay
        // hides two seconds after a page finishes.
        webView.setLoadingEnabled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context becomes the listener only if it implements the interface. Otherwise a
        // listener from setListener stays.
        if (context instanceof WebFragmentListener) {
            this.listener = (WebFragmentListener)context;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (this.webView != null) {
            // True means the web view stepped back in its history and consumed the press. False
            // leaves the press to the host.
            return webView.goBackInHasHistory();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Cancels the view's pending overlay hide and destroys its inner view.
            webView.onDestroy();
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_fragment_base_webview, null, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            // This is paired with onStop, which pauses the inner view.
            this.webView.onVmResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.webView != null) {
            // Pausing happens on stop, not on pause, so the page keeps running while the fragment
            // is only partly covered.
            this.webView.onVmPause();
        }
    }
}
