/*
 * Registers the WeChat share handler with the WeChat dispatcher; the application argument is
 * unused.
 */
package com.eltalix.yanxishe.wxshare;

import android.app.Application;

import com.eltalix.yanxishe.wxapi.WxHandlerControl;
import com.eltalix.yanxishe.wxshare.wxshare.openapi.WxShareHandler;

public class ShareConfig {

    public static void init(Application application) {
        WxHandlerControl.getInstance().registerHandler(WxShareHandler.getInstance());
    }
}
