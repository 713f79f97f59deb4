// Stands in for Umeng Share (com.umeng.socialize): sign-in through WeChat or QQ, done by the app's own
// third-party login (login.third.ThirdLoginManager); its answer goes to the listener. Other platforms
// have no sign-in here: the listener hears an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eltalix.yanxishe.thirdlogin.THIRD_LOGIN;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import login.third.ThirdLoginListener;
import login.third.ThirdLoginManager;

public class UMShareAPI {

    public static final int ACTION_AUTHORIZE = 0;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each call builds a new object, unlike Umeng, which hands back one shared instance; here
     * nothing is kept but the application context.
     */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public boolean isInstall(Context context, SHARE_MEDIA platform) {
        THIRD_LOGIN type = toLogin(platform);
        return type != null && ThirdLoginManager.getInstance(context).isWxLogin(type);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        THIRD_LOGIN type = toLogin(platform);
        if (type == null) {
            listener.onError(platform, ACTION_AUTHORIZE, new UnsupportedOperationException("no sign-in through " + platform));
            return;
        }
        ThirdLoginManager.getInstance(activity).login(activity, type, new ThirdLoginListener() {
            @Override
            public void onLoginStart(THIRD_LOGIN loginType) {
            }

            @Override
            public void onLoginCancel(THIRD_LOGIN loginType, int code) {
                listener.onCancel(platform, code);
            }

            @Override
            public void onLoginSuccess(THIRD_LOGIN loginType, int code, Map<String, String> data) {
                listener.onComplete(platform, code, data);
            }

            @Override
            public void onLoginFailed(THIRD_LOGIN loginType, int code, Throwable e) {
                listener.onError(platform, code, e);
            }
        });
    }

    /** The signed-in user's platform profile comes with the sign-in's answer. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        doOauthVerify(activity, platform, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ThirdLoginManager.getInstance(context).onActivityResult(requestCode, resultCode, data);
    }

    private static THIRD_LOGIN toLogin(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN) {
            return THIRD_LOGIN.WEIXIN;
        }
        if (platform == SHARE_MEDIA.QQ) {
            return THIRD_LOGIN.QQ;
        }
        return null;
    }
}
