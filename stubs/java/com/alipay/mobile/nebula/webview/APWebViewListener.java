// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.webview): APWebViewListener, told of a web view's own events.
package com.alipay.mobile.nebula.webview;

public interface APWebViewListener {
}
