package com.eltalix.yanxishe.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of the older screens' layouts (the rules, gift and ticket pages load their page
 * into it by url). The web screens listen to its page loads through {@link #setLoadListener} and
 * give it their chrome client as a {@link MyWebChromeClient}, which picks the files a page asks
 * for; the screen hands its activity results back through {@link #onActivityResult}.
 */
public class MyWebView extends WebView {

    /**
     * The request code the file chooser is started with.
     */
    private static final int REQUEST_CHOOSE_FILE = 0x7F01;

    /**
     * The page's callback for the files being chosen; null when no choice is pending.
     */
    private ValueCallback<Uri[]> mFileCallback;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tells the listener when a page has finished loading and when the main page failed to load.
     */
    public void setLoadListener(final WebViewLoadingListener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                listener.onFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed image or script of a loaded page is not a failed page.
                if (request.isForMainFrame()) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Hands the chosen files to the page that asked for them; other results are not the view's.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE_FILE && mFileCallback != null) {
            mFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mFileCallback = null;
        }
    }

    /**
     * The page-load callbacks of {@link #setLoadListener}.
     */
    public interface WebViewLoadingListener {
        void onFinished(WebView view, String url);

        void onError();
    }

    /**
     * The chrome client the older web screens extend (they handle the page's alerts). It opens
     * the system file chooser when the page asks for files, from the activity that holds the view.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (!(getContext() instanceof Activity)) {
                return false;
            }
            // A choice left pending is given up before a new one starts.
            if (mFileCallback != null) {
                mFileCallback.onReceiveValue(null);
            }
            mFileCallback = filePathCallback;
            try {
                ((Activity) getContext()).startActivityForResult(fileChooserParams.createIntent(), REQUEST_CHOOSE_FILE);
            } catch (ActivityNotFoundException e) {
                mFileCallback = null;
                return false;
            }
            return true;
        }
    }
}
