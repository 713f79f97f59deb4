package com.eltalix.yanxishe.wxshare;

import android.app.Application;

import com.eltalix.yanxishe.wxapi.WxHandlerControl;
import com.eltalix.yanxishe.wxshare.wxshare.openapi.WeChatShare;

public class ShareSdkInitializer {

    /**
     * Registers the WeChatShare singleton so it can receive callbacks. The application argument is
     * not read.
     */
    public static void init(Application application) {
        //register WX handler so that it can receive WX-callback
        WxHandlerControl.getInstance().registerHandler(WeChatShare.getInstance());
    }
}
