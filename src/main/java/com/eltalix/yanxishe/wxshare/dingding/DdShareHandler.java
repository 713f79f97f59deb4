/*
 * Singleton DingTalk share handler. share checks API support, converts the share object with
 * DdShareContent, validates it with checkArgs and sends it through a new DdShareApi, reporting
 * onStart after sending. The final result arrives later, when DingTalk's callback reaches onResp
 * through DdHandlerControl.dispatchResp, and goes to the listener saved by the most recent share
 * call. Because that listener lives in one shared field, a newer share replaces the listener of an
 * earlier share still waiting for its result.
 */
package com.eltalix.yanxishe.wxshare.dingding;

import android.app.Activity;
import android.content.Context;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.ShareHandler;
import com.eltalix.yanxishe.wxshare.shareobj.IMGObj;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;

public class DdShareHandler extends ShareHandler implements IDDAPIEventHandler {

    /**
     * Kept between share and onResp; this class uses this field instead of the base class listener
     * field.
     */
    private ShareHandlerListener listener2;

    private static class InstanceHolder {
        private static DdShareHandler instance = new DdShareHandler();
    }

    public static DdShareHandler getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void release(Context context) {
    }

    @Override
    public SHARE_MEDIA getMedia() {
        return SHARE_MEDIA.DINGDING;
    }

    @Override
    public boolean isInstalled(Context context) {
        return DdShareApi.isAppInstalled(context);
    }

    @Override
    public boolean isSupported(Context context) {
        return DdShareApi.isSupportApi(context);
    }

    @Override
    protected IMGObj.ShareImgConfig getImgConfig() {
        // Passes the directory plus three extra values, 400, 32768 and 10485760, instead of using
        // the single-argument base config.
        return new IMGObj.ShareImgConfig(getShareDir(), 400, 32 * 1024, 10 * 1024 * 1024);
    }

    @Override
    public synchronized void share(Activity activity, SHARE_MEDIA shareMedia, IShareObj shareObj, ShareHandlerListener listener) {
        this.listener2 = listener;
        DdShareApi api = new DdShareApi(activity);
        // A constructor failure leaves the client null, which also reads as unsupported, so in
        // that case the listener gets the version-too-low error.
        if (!api.isSupported()) {
            if (listener2 != null) {
                listener2.onError(shareMedia, new Exception(getVersionTooLowTip()));
            }
            return;
        }
        DdShareContent content = new DdShareContent(shareObj);
        DDMediaMessage message = content.convert();
        if (message == null) {
            if (listener2 != null) {
                listener2.onError(shareMedia, new Exception("暂不支持当前类型分享"));
            }
            return;
        }
        // onStart is reported only after a valid message has been handed to the SDK; invalid
        // arguments report an error and nothing is sent.
        if (message.checkArgs()) {
            api.sendMessage(message);
            if (listener2 != null) {
                listener2.onStart(SHARE_MEDIA.DINGDING);
            }
        } else {
            if (listener2 != null) {
                listener2.onError(SHARE_MEDIA.DINGDING, new Exception("分享到钉钉参数不合法"));
            }
        }
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        int errCode = baseResp.mErrCode;
        String errStr = baseResp.mErrStr;
        // Auth responses are ignored; only share results are reported
        if (baseResp.getType() != 100 || !(baseResp instanceof SendAuth.Resp)) {
            switch (errCode) {
                case 0: // success
                    if (listener2 != null) {
                        listener2.onSuccess(SHARE_MEDIA.DINGDING);
                    }
                    break;
                case -2: // user cancelled
                    if (listener2 != null) {
                        listener2.onCancel(SHARE_MEDIA.DINGDING);
                    }
                    break;
                // Every other code becomes an error whose message is DingTalk's mErrStr.
                default:
                    if (listener2 != null) {
                        listener2.onError(SHARE_MEDIA.DINGDING, new Exception(errStr));
                    }
                    break;
            }
        }
    }
}
