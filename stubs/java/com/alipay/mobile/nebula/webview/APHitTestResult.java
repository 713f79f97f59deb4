// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.webview): APHitTestResult, what a touch on the page hit.
package com.alipay.mobile.nebula.webview;

public interface APHitTestResult {
}
