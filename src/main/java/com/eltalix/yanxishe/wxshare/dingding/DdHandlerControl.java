/*
 * Singleton relay for DingTalk SDK callbacks. handleIntent passes the incoming Intent through a
 * new DdShareApi built for the given Activity. dispatchReq and dispatchResp forward callbacks
 * straight to the DdShareHandler singleton, whose onResp reports to the listener stored by its
 * latest share call.
 */
package com.eltalix.yanxishe.wxshare.dingding;

import android.app.Activity;
import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

public class DdHandlerControl {

    private static class InstanceHolder {
        private static DdHandlerControl instance = new DdHandlerControl();
    }

    public static DdHandlerControl getInstance() {
        return InstanceHolder.instance;
    }

    public void handleIntent(Activity activity, Intent intent, IDDAPIEventHandler eventHandler) {
        DdShareApi wxApi = new DdShareApi(activity);
        wxApi.handleIntent(intent, eventHandler);
    }

    public void dispatchReq(BaseReq intent) {
        DdShareHandler.getInstance().onReq(intent);
    }

    public void dispatchResp(BaseResp intent) {
        DdShareHandler.getInstance().onResp(intent);
    }

}
