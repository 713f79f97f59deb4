package com.welronia.captcha;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * Stand-in of the captcha vendor's SDK listener (see README): the outcomes model/CaptchaHelper
 * handles.
 */
public interface QPCaptchaListener {

    void onSuccess(String result);

    void onFail(String s);

    void onCancel();

    void onError(String msg);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    void onLoaded();
}
