/*
 * Entry activity for WeChat callbacks that turns a link into in-app navigation. A show-message
 * request supplies the link from the message extension, and a mini-program launch response
 * supplies it from extMsg. openLink sends logged-in users to the home page with the link in a
 * bundle. It sends other users to the start page with the link and, when present, its entry_track
 * query value. Both overrides then defer to the base class, which dispatches the callback and
 * finishes.
 */
package com.eltalix.yanxishe.wxapi;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.debug.klog.DebugLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import app.common.NetworkUtils;

import account.AccountManager;

import app.http.UriUtils2;

import router.Router;

public class WXEntryActivity extends WXCallbackActivity
{
    @Override
    public void onReq(BaseReq req)
    {
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX)
        {
            // The cast relies on the type check above; other request types go straight to the base
            // class.
            handleShowMessage((ShowMessageFromWX.Req)req);
        }
        super.onReq(req);
    }

    @Override
    public void onResp(BaseResp resp)
    {
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM)
        {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp)resp;
            String extraData = launchMiniProgramResp.extMsg;

            openLink(extraData);

        }
        super.onResp(resp);
    }

    private void handleShowMessage(ShowMessageFromWX.Req req)
    {
        WXMediaMessage msg = req.message;
        String trackUrl = msg.messageExt;

        openLink(trackUrl);
    }

    /**
     * 已登录跳转首页，未登录跳转启动页
     */
    private void openLink(String linkUrl)
    {
        // Logs an error only when the device is online and the link is empty; an empty link is
        // otherwise ignored and no navigation happens.
        if (NetworkUtils.isNetworkConnected()&&TextUtils.isEmpty(linkUrl))
        {
            DebugLog.reportError("WXEntryActivity", "微信跳转出错", "WXEntryActivity 路由地址为空");
        }

        if (!TextUtils.isEmpty(linkUrl))
        {
            DebugLog.logVerboseFormat("WXEntryActivity", linkUrl);

            if (AccountManager.getInstance().isLoggedIn())
            {
                Bundle bundle = new Bundle();
                bundle.putString("page_from", "min_app");
                bundle.putString("linkPageUrl", linkUrl);
                Router.getInstance()
                        .build("/home/default")
                        .with(bundle)
                        .navigation(this);
            }
            else
            {
                // Example: a link ending in ?entry_track=abc yields abc, which is forwarded as its
                // own extra; without that parameter only page_url and page_from are sent.
                String entry_track = UriUtils2.getQueryParam(Uri.parse(linkUrl), "entry_track");
                if (TextUtils.isEmpty(entry_track))
                {
                    Router.getInstance().build("/welcome/start")
                            .withString("page_url",linkUrl)

                            .withString("page_from", "min_app")
                            .navigation(this);
                }
                else
                {
                    Router.getInstance().build("/welcome/start")
                            .withString("page_url",linkUrl)

                            .withString("page_from", "min_app")
                            .withString("entry_track",entry_track)
                            .navigation(this);
                }
            }
        }
    }

}
