package com.welronia.yp.onelogin;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebViewClient;

import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.welronia.yp.onelogin.callback.AbsQPResultCallback;
import com.welronia.yp.onelogin.callback.QPResultCallback;

/**
 * Stand-in of the one-login vendor's SDK sign-in controller (see README). The one-login service is not
 * here (a sign-in service), so no token is had: each request fails and no sign-in page or phone is shown.
 */
class AuthControllerImpl implements AuthController {

    AuthControllerImpl(Context context, Handler mainHandler, String captchaId) {
    }

    @Override
    public void preGetToken(QPResultCallback callback) {
        callback.onFail(ResultMessages.message(-1, "no one-login service"));
    }

    @Override
    public void requestToken(OneLoginThemeConfig themeConfig, AbsQPResultCallback callback) {
        callback.onFail(ResultMessages.message(-1, "no one-login service"));
    }

    @Override
    public void reset() {
    }

    @Override
    public void dismissAuthActivity() {
    }

    @Override
    public String getSecurityPhone() {
        return "";
    }

    @Override
    public String getSimOperator(Context context) {
        return "";
    }

    @Override
    public boolean isPrivacyChecked() {
        return false;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
    }
}
