/*
 * Sends generic share objects to Feishu and turns Feishu response codes into ShareHandlerListener
 * callbacks. share stores the listener in the singleton and checks the same d() condition that
 * isSupported uses. It then converts the object with FeiShuShareContent, wraps it in a send
 * request and passes it to a(). onResp, reached through FeishuHandlerControl.dispatchResp, later
 * reports success, cancel or error to that stored listener. Because the listener field is shared,
 * a second share before a response arrives redirects the callback for the first.
 */
package com.eltalix.yanxishe.wxshare.feishu;

import android.app.Activity;
import android.content.Context;

import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.ShareHandler;
import com.eltalix.yanxishe.wxshare.shareobj.IMGObj;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;
import com.ss.android.lark.share.IIxraToApi;
import com.ss.android.lark.share.IIxraToEventHandler;
import com.ss.android.lark.share.IxraToApiFactory;
import com.ss.android.lark.share.message.BaseReq;
import com.ss.android.lark.share.message.BaseResp;
import com.ss.android.lark.share.message.LarkMediaMessage;
import com.ss.android.lark.share.message.SendMessageToLark$Req;

/**
 * 类的描述: 飞书的分享处理类
 */
public class FeishuShareHandler extends ShareHandler implements IIxraToEventHandler {

    private static class FeishuShareHandlerHolder {
        private static FeishuShareHandler instance = new FeishuShareHandler();
    }

    public static FeishuShareHandler getInstance() {
        return FeishuShareHandlerHolder.instance;
    }

    @Override
    protected IMGObj.ShareImgConfig getImgConfig() {
        IMGObj.ShareImgConfig shareImgConfig = new IMGObj.ShareImgConfig(getShareDir(), 400, 32768, 524288);
        shareImgConfig.useUri = true;
        return shareImgConfig;
    }

    @Override
    public boolean isInstalled(Context context) {
        return IxraToApiFactory.a(context).b();
    }

    @Override
    public boolean isSupported(Context context) {
        return IxraToApiFactory.a(context).d();
    }

    @Override
    public void share(Activity activity, SHARE_MEDIA platform, IShareObj shareObj, ShareHandlerListener listener) {
        this.listener = listener;
        IIxraToApi api = IxraToApiFactory.a(activity);
        // This is the same check as isSupported; when it fails nothing is sent and the listener
        // gets the version-too-low tip as an error.
        if (!api.d()) {
            if (this.listener != null) {
                this.listener.onError(platform, new Exception(getVersionTooLowTip()));
            }
            return;
        }

        FeiShuShareContent shareContent = new FeiShuShareContent(shareObj);
        LarkMediaMessage.IMediaObject mediaObject = shareContent.convert();
        // Null means FeiShuShareContent has no mapping for this share type, as for mini-program
        // and music objects.
        if (mediaObject == null) {
            if (this.listener != null) {
                this.listener.onError(platform, new Exception("暂不支持当前类型分享"));
            }
            return;
        }
        LarkMediaMessage msg = new LarkMediaMessage();
        msg.mediaObject = mediaObject;
        SendMessageToLark$Req resp = new SendMessageToLark$Req();
        resp.mediaMessage = msg;
        // On a true return the listener gets onStart now; success, cancel and error outcomes are
        // reported later by onResp, not here.
        if (api.a(resp)) {
            if (this.listener != null) {
                this.listener.onStart(platform);
            }
        } else {
            if (this.listener != null) {
                this.listener.onError(platform, new Exception("分享失败"));
            }
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int code = baseResp.errCode;
        String msg = baseResp.errStr;
        // 0 maps to success and -2 to cancel; every other code, for example -1, becomes an error
        // whose message is errStr.
        switch (code) {
            case 0: {
                //分享成功
                if (this.listener != null) {
                    this.listener.onSuccess(SHARE_MEDIA.DINGDING);
                }
            }
            break;
            case -2: {
                //分享取消
                if (this.listener != null) {
                    this.listener.onCancel(SHARE_MEDIA.DINGDING);
                }
            }
            break;
            default: {
                //分享失败
                if (this.listener != null) {
                    this.listener.onError(SHARE_MEDIA.DINGDING, new Exception(msg));
                }
            }
            break;
        }
    }

    /**
     * Incoming requests are accepted and ignored.
     */
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void release(Context context) {
        //nothing to do
    }

    @Override
    public SHARE_MEDIA getMedia() {
        return SHARE_MEDIA.FEISHU;
    }
}
