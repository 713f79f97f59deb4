// Stands in for the Youzan shop SDK's long-press image listener (vendor repository only).
package com.youzan.androidsdk.basic.web.plugin;

import android.webkit.WebView;

public interface SaveImageListener {
    boolean onSaveImage(WebView.HitTestResult hitTestResult);
}
