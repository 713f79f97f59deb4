/*
 * Adapts the WeChat single-sign-on handler to the shared third-party login dispatcher. One
 * instance is kept, and each getInstance call hands it the caller's context; every forward to the
 * handler looks the handler up with the context field. authListener turns each handler event into
 * the dispatcher's matching login callback, so callers get WeChat results through the same
 * listener calls as other third-party logins.
 */
package app.login.wechat;

import android.app.Activity;
import android.content.Context;

import com.eltalix.yanxishe.thirdlogin.AuthListener;
import com.eltalix.yanxishe.thirdlogin.THIRD_LOGIN;
import com.eltalix.yanxishe.thirdlogin.wxlogin.WxSSoHandler;
import com.eltalix.yanxishe.wxapi.IWxHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.Map;

import login.third.ThirdLoginDispatcher;
import login.third.ThirdLoginListener;

/**
 * 微信登录: the WeChat authorisation of {@link WxSSoHandler}, reported to a
 * {@link ThirdLoginListener} like the QQ login; WeChat's requests and answers, once it is registered
 * for them, go on to that authorisation.
 */
public class WeChatLogin extends ThirdLoginDispatcher implements IWxHandler {

    /**
     * The holder class is initialised on first use, so the instance is created lazily; the JVM's
     * class initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static WeChatLogin instance = new WeChatLogin();
    }

    private final AuthListener authListener = new AuthListener() {
        @Override
        public void onStart(THIRD_LOGIN thirdLogin) {
            onLoginStart(thirdLogin);
        }

        @Override
        public void onComplete2(THIRD_LOGIN thirdLogin, int completeMessageType, Map<String, String> map) {
            onLoginSuccess(thirdLogin, completeMessageType, map);
        }

        @Override
        public void onCancel2(THIRD_LOGIN thirdLogin, int completeMessageType) {
            onLoginCancel(thirdLogin, completeMessageType);
        }

        @Override
        public void onFailure(THIRD_LOGIN thirdLogin, int completeMessageType, Throwable e) {
            onLoginFailed(thirdLogin, completeMessageType, e);
        }
    };

    public static WeChatLogin getInstance(Context context) {
        WeChatLogin instance = SingletonHolder.instance;
        // The context is attached on every call before the instance is returned, not only when it
        // is created.
        instance.attachContext(context);
        return instance;
    }

    @Override
    public void setListener(ThirdLoginListener listener) {
        super.setListener(listener);
        // The caller's listener stays with the dispatcher; the handler only ever gets
        // authListener, which relays its events to the dispatcher.
        WxSSoHandler.getInstance(context).setListener(authListener);
    }

    @Override
    public void bind(Activity activity, ThirdLoginListener listener) {
        super.bind(activity, listener);
        // The activity goes to both the dispatcher and the handler, but the handler again gets
        // authListener instead of the caller's listener.
        WxSSoHandler.getInstance(context).bind(activity, authListener);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests and answers from WeChat go on unchanged to the handler looked up with the
        // current context.
        WxSSoHandler.getInstance(context).onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WxSSoHandler.getInstance(context).onResp(baseResp);
    }
}
