// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.webview): APHitTestResult, what a touch on
// the page hit: its type (the WebView.HitTestResult codes) and the extra (an image's url ...).
package com.alipay.mobile.nebula.webview;

public interface APHitTestResult {

    int getType();

    String getExtra();
}
