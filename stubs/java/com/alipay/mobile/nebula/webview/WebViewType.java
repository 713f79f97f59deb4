// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.webview): WebViewType, the kind of engine behind a web view.
package com.alipay.mobile.nebula.webview;

public enum WebViewType {

}
