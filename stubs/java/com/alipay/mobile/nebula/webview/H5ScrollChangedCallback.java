// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.webview): H5ScrollChangedCallback, told when the page scrolls.
package com.alipay.mobile.nebula.webview;

public interface H5ScrollChangedCallback {
}
