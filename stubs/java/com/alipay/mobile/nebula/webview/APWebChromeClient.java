// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.webview): APWebChromeClient, the browser-chrome callbacks of a web view.
package com.alipay.mobile.nebula.webview;

public interface APWebChromeClient {
}
