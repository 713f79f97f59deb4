// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.h5container.api): H5Page, one page of the H5
// container, with the session it belongs to, its start parameters, its web view and content view, and
// the page calls the project makes.
package com.alipay.mobile.h5container.api;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.webview.APWebView;

public interface H5Page {

    H5Session getSession();

    H5Context getContext();

    Bundle getParams();

    APWebView getWebView();

    View getContentView();

    void sendEvent(String action, JSONObject param);

    void replace(String url);

    void loadUrl(String url);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
}
