/*
 * Sends share content to the DINGDING platform through a ShareApi and turns the platform's later
 * response into listener callbacks. share stores the listener in the inherited field, checks API
 * support, converts the content with DingShareParamBuilder, wraps it in a MediaMessage and
 * SendMessageRequest, and sends it. onResp is reached through ShareManager.dispatchResponse and
 * reports to whatever listener the most recent share call stored, so one singleton serves every
 * share.
 */
package app.share;

import android.app.Activity;
import android.content.Context;

import app.sharing.RespListener;
import app.sharing.ShareApi;
import app.sharing.ShareApiFactory;

import share.ImageShare;
import share.Shareable;

import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.SharePlatform;

import ixrato.BaseRequest;
import ixrato.BaseResponse;
import ixrato.MediaMessage;
import ixrato.SendMessageRequest;

public class DingShareHandler extends SharePlatform implements RespListener {

    /**
     * Holder class idiom: the JVM creates the instance when getInstance first touches
     * InstanceHolder, and class initialization makes that creation happen once even across
     * threads.
     */
    private static class InstanceHolder{
        private static DingShareHandler instance = new DingShareHandler();
    }

    public static DingShareHandler getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    protected ImageShare.ImageOptions createShareParams() {
        ImageShare.ImageOptions params = new ImageShare.ImageOptions(getShareDir(), 400, 32768, 512 * 1024);
        params.lossless = true;
        return params;
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.DINGDING;
    }

    @Override
    public void register(Context context) {
    }

    @Override
    public boolean isInstalled(Context context) {
        // Each check builds a new ShareApi from the factory instead of keeping one.
        ShareApi api = ShareApiFactory.create(context);
        return api.isAppInstalled();
    }

    @Override
    public boolean isSupported(Context context) {
        ShareApi api = ShareApiFactory.create(context);
        return api.isApiSupported();
    }

    @Override
    public void share(Activity activity, SHARE_MEDIA target, Shareable media, ShareListener listener) {
        // Stored before any check so that the error paths below and the later onResp all use it;
        // it replaces the listener of any earlier share.
        this.listener = listener;

        ShareApi api = ShareApiFactory.create(activity);
        if (!api.isApiSupported()) {
            if (this.listener != null) {
                this.listener.onError(target, new Exception(getVersionTooLowMessage()));
            }
            return;
        }

        MediaMessage.MediaObject mediaObject = new DingShareParamBuilder(media).dispatch();
        // Null means the builder has no conversion for this content, which is the case for music
        // and mini program shares.
        if (mediaObject == null) {
            if (this.listener != null) {
                this.listener.onError(target, new Exception("暂不支持当前类型分享"));
            }
            return;
        }

        MediaMessage req = new MediaMessage();
        req.mediaObject = mediaObject;

        SendMessageRequest shareReq  = new SendMessageRequest();
        shareReq.message = req;
        boolean success = api.share(shareReq);
        // A true result from api.share only means the request went out. The listener gets onStart2
        // here, and onResp reports on it later.
        if (!success) {
            if (this.listener != null) {
                this.listener.onError(target, new Exception("分享失败"));
            }
        }else {
            if (this.listener != null) {
                this.listener.onStart2(target);
            }
        }
    }

    /**
     * Empty, so requests forwarded by ShareManager.sendRequest have no effect.
     */
    public void handleRequest(BaseRequest req){

    }

    @Override
    public void onResp(BaseResponse resp) {
        // reason is used only by the default branch, and every callback names DINGDING rather than
        // the target passed to share.
        int code = resp.errorCode;
        String reason = resp.errorString;
        // Code -2 calls onCancel, 0 calls onSuccess, and any other code calls onError with resp.b
        // as the message.
        switch (code) {
            case -2: {
                if (listener != null) {
                    listener.onCancel(SHARE_MEDIA.DINGDING);
                }
            }break;
            case 0: {
                if (listener != null) {
                    listener.onSuccess(SHARE_MEDIA.DINGDING);
                }
            }break;
            default: {
                if (listener != null) {
                    listener.onError(SHARE_MEDIA.DINGDING, new Exception(reason));
                }
            }
        }
    }
}
