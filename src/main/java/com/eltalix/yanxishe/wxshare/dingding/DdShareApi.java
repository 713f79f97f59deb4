/*
 * Thin wrapper over the DingTalk IDDShareApi. The constructor creates one client for an Activity,
 * and the instance methods route callback intents and send messages through it; the static checks
 * build a separate client on each call. A failure while creating the client is logged and leaves
 * api null, after which every instance method does nothing or returns false instead of throwing.
 */
package com.eltalix.yanxishe.wxshare.dingding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public class DdShareApi {
    protected IDDShareApi api;

    public DdShareApi(Activity activity) {
        try {
            this.api = DDShareApiFactory.createDDShareApi(activity, "YOUR_DD_APP_ID", true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DdShareApi", "e===========>" + e.toString());
        }
    }

    /**
     * Returns false both when DingTalk is absent and when creating or querying the client throws.
     */
    public static boolean isAppInstalled(Context context) {
        try {
            IDDShareApi mApi = DDShareApiFactory.createDDShareApi(context, "YOUR_DD_APP_ID", true);
            return mApi.isDDAppInstalled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isSupportApi(Context context) {
        try {
            IDDShareApi mApi = DDShareApiFactory.createDDShareApi(context, "YOUR_DD_APP_ID", true);
            return mApi.isDDSupportAPI();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The SDK parses the intent and calls back eventHandler; with a null api the intent is
     * dropped.
     */
    public void handleIntent(Intent intent, IDDAPIEventHandler eventHandler) {
        try {
            if (api != null) {
                api.handleIntent(intent, eventHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DdShareApi", "e===========>" + e.toString());
        }
    }

    public boolean isSupported() {
        if (api != null) {
            return api.isDDSupportAPI();
        }
        return false;
    }

    /**
     * Sends nothing and reports nothing when api is null, so callers check isSupported first, as
     * DdShareHandler does.
     */
    public void sendMessage(DDMediaMessage message) {
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = message;
        if (api != null) {
            api.sendReq(req);
        }
    }
}
