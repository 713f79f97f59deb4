// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.webview): APWebViewClient, the page-loading callbacks of a web view.
package com.alipay.mobile.nebula.webview;

public interface APWebViewClient {
}
