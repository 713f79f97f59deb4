// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.webview): APDownloadListener, told of a download the page starts.
package com.alipay.mobile.nebula.webview;

public interface APDownloadListener {
}
