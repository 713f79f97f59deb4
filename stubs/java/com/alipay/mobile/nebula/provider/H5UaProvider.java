// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.provider): H5UaProvider, asked by the
// container for the user agent of its pages, given the WebView's own.
package com.alipay.mobile.nebula.provider;

public interface H5UaProvider {

    String getUa(String ua);
}
