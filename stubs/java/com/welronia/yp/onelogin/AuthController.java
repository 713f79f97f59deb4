package com.welronia.yp.onelogin;

import android.content.Context;
import android.webkit.WebViewClient;

import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.welronia.yp.onelogin.callback.AbsQPResultCallback;
import com.welronia.yp.onelogin.callback.QPResultCallback;

/**
 * Stand-in of the one-login vendor's SDK sign-in controller (see README): the members QPOneLogin calls.
 */
interface AuthController {

    void preGetToken(QPResultCallback callback);

    void requestToken(OneLoginThemeConfig themeConfig, AbsQPResultCallback callback);

    void reset();

    void dismissAuthActivity();

    String getSecurityPhone();

    String getSimOperator(Context context);

    boolean isPrivacyChecked();

    void setWebViewClient(WebViewClient client);
}
