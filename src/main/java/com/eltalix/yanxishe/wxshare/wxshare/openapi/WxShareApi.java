/*
 * Wraps one IWXAPI instance, created and registered for an app id in the constructor. It answers
 * whether WeChat is installed and sends share requests. sendMessage packs a message, a scene and a
 * transaction string into a SendMessageToWX.Req.
 */
package com.eltalix.yanxishe.wxshare.wxshare.openapi;

import android.content.Context;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareApi {
    protected final IWXAPI api;

    public WxShareApi(Context context, String appId) {
        // The false argument turns off the SDK's signature check. registerApp must follow before
        // the API is used.
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
    }

    /**
     * 判断微信app是否安装
     * @return true安装；false没有安装
     */
    public static boolean isWeixinInstalled() {
        // Builds a new wrapper, and so registers again, on every call, using the application
        // context from ApplicationContextHolder.
        WxShareApi wxShareApi = new WxShareApi(ApplicationContextHolder.getInstance().getApplication(), "YOUR_WX_APP_ID");
        return wxShareApi.isAppInstalled();
    }

    /**
     * 判断微信app是否安装
     * @return true安装；false没有安装
     */
    public boolean isAppInstalled() {
        return api.isWXAppInstalled();
    }

    public void sendMessage(int scene, WXMediaMessage msg, String transaction) {
        // A null message is dropped silently; no request is sent and no callback follows.
        if (msg == null)
            return;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // WeChat echoes the transaction back in its response, which is how WxShareHandler matches
        // the result to a share target.
        req.transaction = transaction;
        req.message = msg;
        req.scene = scene;

        api.sendReq(req);
    }
}
