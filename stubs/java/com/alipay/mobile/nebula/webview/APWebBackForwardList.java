// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.webview): APWebBackForwardList, the back/forward history of a web view.
package com.alipay.mobile.nebula.webview;

public interface APWebBackForwardList {
}
