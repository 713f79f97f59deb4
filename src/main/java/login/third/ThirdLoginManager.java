/*
 * Singleton entry point for WeChat and QQ login. login and bindLogin first call onLoginStart, then
 * hand the listener to the chosen provider's singleton. login uses setListener, while bindLogin
 * passes the Activity via bind. isWxLogin reports whether the chosen app is installed.
 * onActivityResult forwards QQ results to QqLoginManager.
 */
package login.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eltalix.yanxishe.thirdlogin.THIRD_LOGIN;

import app.image.WxShareUtils;
import app.login.wechat.WeChatLogin;
import app.qqlogin.QqLoginManager;
import app.qqlogin.QqLoginUtils;

/**
 * 第三方登录
 */
public class ThirdLoginManager {

    /**
     * The instance is created on first use of getInstance, and class initialization makes that
     * creation thread-safe.
     */
    private static class SingletonHolder {
        private static ThirdLoginManager INSTANCE = new ThirdLoginManager();
    }

    private Context appContext;
    public static ThirdLoginManager getInstance(Context context) {
        // Each call overwrites the stored application context with the one from the caller.
        SingletonHolder.INSTANCE.setContext(context.getApplicationContext());
        return SingletonHolder.INSTANCE;
    }

    private void setContext(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * A null listener is allowed here: onLoginStart is skipped, and the null is still passed to
     * the provider.
     */
    public void login(Activity activity, THIRD_LOGIN type, ThirdLoginListener loginListener) {
        if (loginListener != null) {
            loginListener.onLoginStart(type);
        }

        // For any type other than WEIXIN or QQ, only onLoginStart fires.
        if (type == THIRD_LOGIN.WEIXIN) {
            WeChatLogin wxDelegate = WeChatLogin.getInstance(activity);
            wxDelegate.setListener(loginListener);
        } else if (type == THIRD_LOGIN.QQ) {
            QqLoginManager qqLogin = QqLoginManager.getInstance(activity);
            qqLogin.setListener(loginListener);
        }
    }

    public void bindLogin(Activity activity, THIRD_LOGIN type, ThirdLoginListener loginListener) {
        // Unlike login, this dereferences the listener directly, so a null listener throws
        // NullPointerException.
        loginListener.onLoginStart(type);

        if (type == THIRD_LOGIN.WEIXIN) {
            WeChatLogin weChatLogin = WeChatLogin.getInstance(activity);
            weChatLogin.bind(activity, loginListener);
        } else if (type == THIRD_LOGIN.QQ) {
            QqLoginManager qqLogin = QqLoginManager.getInstance(activity);
            qqLogin.bind(activity, loginListener);
        }
    }

    /**
     * Returns whether the QQ or WeChat app is installed for that type, and false for any other
     * type.
     */
    public boolean isWxLogin(THIRD_LOGIN type) {
        if  (type == THIRD_LOGIN.QQ) {
            return  QqLoginUtils.isQqInstalled(appContext);
        }
        if (type == THIRD_LOGIN.WEIXIN) {
            return WxShareUtils.isWxAppInstalled();
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录的请求码
        if (requestCode == 11101) {
            // Results with any other request code are ignored.
            QqLoginManager.getInstance(appContext).onActivityResult(requestCode, resultCode, data);
        }
    }
}
