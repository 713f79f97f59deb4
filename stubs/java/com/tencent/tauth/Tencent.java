// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.Tencent): there is no QQ app on this
// device, so QQ reports itself not installed and a login or share request is answered as cancelled by
// the user (on the main looper, as QQ's answer comes back to the activity). Token and openid are kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted, String model) {
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }

    public void logout(Context context) {
        token.setAccessToken(null, null);
        token.setOpenId(null);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }
}
