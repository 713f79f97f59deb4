// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.webview): APWebMessage, a message posted to the page.
package com.alipay.mobile.nebula.webview;

public class APWebMessage {
}
