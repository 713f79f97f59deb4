/*
 * Wraps one IWXAPI created and registered for an app id, and sends a single message to a WeChat
 * scene under a caller-chosen transaction id.
 */
package com.eltalix.yanxishe.wxshare.wxshare.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.AppContextHolder;

public class WeChatApi {
    //微信接口
    protected final IWXAPI api;

    public WeChatApi(Context context, String appId) {
        // The false argument turns off the SDK's signature check; registerApp runs right after, so
        // the wrapper can send once built.
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
    }

    public static boolean isWeChatInstalled() {
        // Builds a throwaway wrapper on the application context only to ask whether WeChat is
        // installed.
        WeChatApi instance = new WeChatApi(AppContextHolder.getInstance().getContext(), "");
        return instance.isAppInstalled();
    }

    public IWXAPI getApi() {
        return api;
    }

    public boolean isAppInstalled() {
        return api.isWXAppInstalled();
    }


    /***
     * @param wxScene 分享类型
     * @param mediaMessage  分享内容{@link WXMediaMessage}
     * @param transaction 事务id 进行唯一标识
     */
    public void sendMessage(int wxScene, WXMediaMessage mediaMessage, String transaction) {
        // A null message is dropped with no request and no callback; the result of sendReq is not
        // passed back.
        if (mediaMessage == null) {
            return;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = mediaMessage;
        req.scene = wxScene;
        api.sendReq(req);
    }

}
