/*
 * Hands the container a chrome client for each web view that routes full-screen custom views and
 * file chooser requests to WebFileChooser. generateAndroidWebChromeClient builds a new
 * AndroidWebChromeClientExt on every call. Its constructor creates a chooser only when the view's
 * context is a FragmentActivity. Each override checks for that chooser and falls back to the base
 * class when it is absent. On each file request the chooser is first handed to the
 * OnH5ActivityResultImp singleton, which is the state shared with the activity-result side.
 */
package com.eltalix.yanxishe.mpaas.provider;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.android.AndroidWebChromeClient;
import com.alipay.mobile.nebulacore.android.MPAndroidWebChromeClientProvider;
import com.eltalix.yanxishe.mpaas.OnH5ActivityResultImp;
import com.eltalix.yanxishe.web.WebFileChooser;

/**
 * 用于上传文件或视频
 */
public class MPAndroidWebChromeClientProviderImp implements MPAndroidWebChromeClientProvider {

    /**
     * Sends custom-view and file-chooser callbacks to WebFileChooser when the web view sits
     * in a FragmentActivity. Otherwise the container's default handling is used.
     */
    public static class AndroidWebChromeClientExt extends AndroidWebChromeClient {
        /**
         * Assigned only in the constructor; it stays null for a non-FragmentActivity context, and
         * that null selects the default behaviour in every override below.
         */
        private WebFileChooser fileChooser;

        public AndroidWebChromeClientExt(APWebView apWebView, APWebChromeClient apWebChromeClient) {
            super(apWebView, apWebChromeClient);
            // The getView check guards the getContext calls that follow; a null context would fail
            // instanceof in any case.
            if (apWebView.getView() != null && apWebView.getView().getContext() != null
                && apWebView.getView().getContext()instanceof FragmentActivity) {
                fileChooser = new WebFileChooser((FragmentActivity)apWebView.getView().getContext());
            }
        }

        @Override
        public void onHideCustomView() {
            if (null != fileChooser) {
                fileChooser.hideCustomView();
            }else{
                super.onHideCustomView();
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            if (null != fileChooser) {
                fileChooser.showCustomView(view, callback);
            } else {
                super.onShowCustomView(view, callback);
            }
        }

        // 5.0+版本回调
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (null != fileChooser) {
                // Set on every request rather than once, so the singleton holds the chooser of
                // whichever web view opened a picker most recently.
                OnH5ActivityResultImp.getInstance().setFileChooser(fileChooser);
                // Returns the chooser's answer, which tells WebView whether filePathCallback will
                // be invoked by the app.
                return fileChooser.onShowFileChooser(webView, filePathCallback,fileChooserParams);
            } else {
                return super.onShowFileChooser(webView, filePathCallback,fileChooserParams);
            }
        }
    }

    @Override
    public AndroidWebChromeClient generateAndroidWebChromeClient(APWebView apWebView, APWebChromeClient apWebChromeClient) {
        // Each web view gets its own client and chooser; nothing is shared between them here.
        return new AndroidWebChromeClientExt(apWebView, apWebChromeClient);
    }
}
