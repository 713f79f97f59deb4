// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.webview): APWebSettings, the settings of a
// web view; only the setters the project calls.
package com.alipay.mobile.nebula.webview;

public interface APWebSettings {

    void setJavaScriptEnabled(boolean flag);

    void setTextZoom(int textZoom);

    void setUseWideViewPort(boolean use);
}
