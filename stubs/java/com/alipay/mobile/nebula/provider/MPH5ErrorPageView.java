// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.provider): MPH5ErrorPageView, the provider the
// container asks when a page fails to load: whether to show the app's own error page and, if so, to show it.
package com.alipay.mobile.nebula.provider;

import android.os.Bundle;
import android.view.View;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APWebView;

public interface MPH5ErrorPageView {

    boolean enableShowErrorPage(H5Page page, APWebView webView, String url, int errorCode, String description,
                                String failingUrl, Bundle params, Object extra);

    void errorPageCallback(H5Page page, APWebView webView, String url, int errorCode, String description,
                           String failingUrl, Bundle params, Object extra);

    boolean usePopulateErrorPage(View view, String url, int errorCode, String description, Bundle params, int type);

    String populateErrorPage(View view, String url, int errorCode, String description);
}
