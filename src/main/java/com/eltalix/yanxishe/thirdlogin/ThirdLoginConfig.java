/*
 * At application start, registers the WEIXIN handler singleton, created from the application, with
 * WxHandlerControl.
 */
package com.eltalix.yanxishe.thirdlogin;

import android.app.Application;

import com.eltalix.yanxishe.thirdlogin.wxlogin.WxSSoHandler;
import com.eltalix.yanxishe.wxapi.WxHandlerControl;

public class ThirdLoginConfig {

    public static void init(Application application){

        WxHandlerControl.getInstance().registerHandler(WxSSoHandler.getInstance(application));

    }

}
