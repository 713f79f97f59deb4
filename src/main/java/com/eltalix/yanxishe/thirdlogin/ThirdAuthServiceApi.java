/*
 * Single entry point for QQ and WEIXIN login, dispatching on THIRD_LOGIN to the matching handler
 * singleton. authorize starts a real login by binding the Activity and listener, login only swaps
 * the handler's listener, and isAvailable checks whether a platform can be used. onActivityResult
 * passes the hosting Activity's results on to the QQ handler.
 */
package com.eltalix.yanxishe.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eltalix.yanxishe.thirdlogin.qq.QQSsoHandler;
import com.eltalix.yanxishe.thirdlogin.qq.QQUtils;
import com.eltalix.yanxishe.thirdlogin.wxlogin.WxSSoHandler;
import com.eltalix.yanxishe.wxshare.utils.WXUtils;

public class ThirdAuthServiceApi {

    private Context appContext;

    private static class SingletonHolder {
        private static ThirdAuthServiceApi instance = new ThirdAuthServiceApi();
    }

    /**
     * Each call resets the stored context from the argument's application context, so the last
     * caller's context is the one used.
     */
    public static ThirdAuthServiceApi getInstance(Context context) {

        ThirdAuthServiceApi instance = SingletonHolder.instance;
        instance.setContext(context.getApplicationContext());

        return instance;

    }

    private void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public void login(Activity activity,THIRD_LOGIN thirdLogin,AuthListener listener){

        // Here onStart runs synchronously on the calling thread, unlike the handlers' relays,
        // which are posted.
        if (null != listener) {
            listener.onStart(thirdLogin);
        }

        if (thirdLogin == THIRD_LOGIN.WEIXIN) {
            WxSSoHandler.getInstance(activity).setListener(listener);
        } else if (thirdLogin == THIRD_LOGIN.QQ) {
            // For QQ, setListener also logs out of the SDK session and reports completion type 1
            // with a null map.
            QQSsoHandler.getInstance(activity).setListener(listener);
        }

    }

    public void authorize(Activity activity, THIRD_LOGIN thirdLogin, AuthListener authListener) {
        // authListener must be non-null, as onStart is called on it directly.
        authListener.onStart(thirdLogin);
        if (thirdLogin == THIRD_LOGIN.WEIXIN) {
            WxSSoHandler.getInstance(activity).bind(activity,authListener);
        } else if (thirdLogin == THIRD_LOGIN.QQ) {
            QQSsoHandler.getInstance(activity).bind(activity,authListener);
        }
    }

    public boolean isAvailable(THIRD_LOGIN thirdLogin) {
        if (thirdLogin == THIRD_LOGIN.QQ) {
            return QQUtils.isInstalled(appContext);
        } else if (thirdLogin == THIRD_LOGIN.WEIXIN) {
            return WXUtils.isWxShareAvailable();
        } else {
            return false;
        }
    }

    public void onActivityResult(int reqCode, int resCode, Intent data) {
        if (reqCode == QQSsoHandler.QQ_REQUEST_CODE) {
            QQSsoHandler.getInstance(appContext).onActivityResult(reqCode, resCode, data);
        }
    }

}
