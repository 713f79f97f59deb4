// Stands in for the Youzan shop SDK's CompatWebChromeClient (vendor repository only): the platform
// WebChromeClient.
package com.youzan.androidsdk.basic.compat;

import android.webkit.WebChromeClient;

public class CompatWebChromeClient extends WebChromeClient {
    public CompatWebChromeClient(WebChromeClientConfig config) {
    }
}
