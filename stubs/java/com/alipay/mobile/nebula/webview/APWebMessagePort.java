// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.webview): APWebMessagePort, one end of a page message channel.
package com.alipay.mobile.nebula.webview;

public interface APWebMessagePort {
}
