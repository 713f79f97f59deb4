/*
 * At init, registers the WeChat login instance, obtained from the Application, with the shared
 * WxHandlerControl.
 */
package login.third;

import android.app.Application;

import com.eltalix.yanxishe.wxapi.WxHandlerControl;

import app.login.wechat.WeChatLogin;

/**
 * 第三方登陆初始化类
 */

public class ThirdLoginInitializer {
    public static void init(Application application) {
        // 微信-授权登陆返回
        WxHandlerControl.getInstance().registerHandler(WeChatLogin.getInstance(application));
    }
}
