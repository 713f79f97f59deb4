// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebulacore.android): AndroidWebChromeClient, the
// container's system WebChromeClient for one web view and its APWebChromeClient.
package com.alipay.mobile.nebulacore.android;

import android.webkit.WebChromeClient;

import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebView;

public class AndroidWebChromeClient extends WebChromeClient {

    public AndroidWebChromeClient(APWebView apWebView, APWebChromeClient apWebChromeClient) {
    }
}
