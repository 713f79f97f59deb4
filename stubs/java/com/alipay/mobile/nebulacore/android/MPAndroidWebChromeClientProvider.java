// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebulacore.android): MPAndroidWebChromeClientProvider,
// asked for the WebChromeClient of each new web view.
package com.alipay.mobile.nebulacore.android;

import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebView;

public interface MPAndroidWebChromeClientProvider {

    AndroidWebChromeClient generateAndroidWebChromeClient(APWebView apWebView, APWebChromeClient apWebChromeClient);
}
