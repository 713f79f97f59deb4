/*
 * Routes Feishu callbacks. handleIntent passes an incoming intent and an event handler to c() on
 * the object returned by a(activity). The dispatch methods forward requests and responses to the
 * FeishuShareHandler singleton, whose onResp reports the outcome to the listener stored by its
 * latest share call.
 */
package com.eltalix.yanxishe.wxshare.feishu;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.lark.share.IIxraToApi;
import com.ss.android.lark.share.IIxraToEventHandler;
import com.ss.android.lark.share.IxraToApiFactory;
import com.ss.android.lark.share.message.BaseReq;
import com.ss.android.lark.share.message.BaseResp;

public class FeishuHandlerControl {
    /**
     * The holder class creates the single instance lazily, and JVM class initialization runs that
     * creation only once.
     */
    private static class FeishuHandlerControlHolder {
        private static FeishuHandlerControl instance = new FeishuHandlerControl();
    }

    public static FeishuHandlerControl getInstance() {
        return FeishuHandlerControl.FeishuHandlerControlHolder.instance;
    }

    public void handleIntent(Activity activity, Intent intent, IIxraToEventHandler eventHandler) {
        IIxraToApi api = IxraToApiFactory.a(activity);
        if (api != null) {
            api.c(intent, eventHandler);
        }
    }

    public void dispatchReq(BaseReq req){
        FeishuShareHandler.getInstance().onReq(req);
    }

    public void dispatchResp(BaseResp resp){
        FeishuShareHandler.getInstance().onResp(resp);
    }
}
