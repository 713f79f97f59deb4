/*
 * Shares content to WeChat through a single process-wide handler. share() converts the share
 * object with WeixinShareContent and adds title, description and thumbnail to a WXMediaMessage. It
 * then passes the message to shareMessage, which stores the listener, validates the message and
 * sends it through shareApi. WeChat's answer comes back later through onResp, and dispatchResult
 * turns its error code into a listener callback. shareApi is null until release(Context) creates
 * it, and clearListener sets it to null again. share and isInstalled therefore need release to
 * have run first.
 */
package com.eltalix.yanxishe.wxshare.wxshare.openapi;

import android.app.Activity;
import android.content.Context;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.wxapi.IWxHandler;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.ShareHandler;
import com.eltalix.yanxishe.wxshare.shareobj.IMGObj;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;
import com.eltalix.yanxishe.wxshare.utils.WXUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class WxShareHandler extends ShareHandler implements IWxHandler {

    /**
     * Created by release(Context) and cleared by clearListener. share and isInstalled dereference
     * it.
     */
    private WxShareApi shareApi;

    /**
     * The target of the most recent shareMessage call, returned by getMedia.
     */
    private SHARE_MEDIA shareMedia;

    /**
     * A null thumbnail passes. Anything over 65536 bytes throws instead of returning false; a
     * 70,000-byte thumbnail, for example, throws here. shareMessage catches the throw and hands it
     * to the listener's onError.
     */
    private boolean checkThumbSize(WXMediaMessage message) throws Throwable {
        if(message.thumbData != null) {
            if (message.thumbData.length > 64 * 1024) {
                throw new Throwable("checkArgs fail, thumbData is exceed 64kb");
            }
        }
        return true;
    }

    /**
     * Holder class: the instance is built when getInstance first touches this class, and Java
     * class initialization makes that happen once.
     */
    private static class WxShareHandlerHolder {
        private static WxShareHandler instance = new WxShareHandler();
    }

    public static WxShareHandler getInstance() {
        return WxShareHandlerHolder.instance;
    }

    /**
     * Returns quietly for a null response or when no listener is stored.
     */
    private void dispatchResult(SendMessageToWX.Resp resp) {
        if (resp == null)
            return;

        ShareHandlerListener listener = currentListener();
        if (listener == null)
            return;

        // The target reported to the listener is worked out from the echoed transaction string,
        // not read from the shareMedia field.
        SHARE_MEDIA shareMedia = Transaction.b(resp.transaction);

        // ERR_OK maps to onSuccess and ERR_USER_CANCEL to onCancel. Every other code, including
        // unknown ones, maps to onError with a message of the form "<localized text>
        // errCode:<code>".
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                listener.onSuccess(shareMedia);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                listener.onError(shareMedia,new Throwable(String.format("%s errCode:%d", ResUtils.getString2(R.string.wx_share_errcode_deny), resp.errCode)));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                listener.onCancel(shareMedia);
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                listener.onError(shareMedia,new Throwable(String.format("%s errCode:%d", ResUtils.getString2(R.string.wx_share_errcode_unsupported), resp.errCode)));
                break;
            case BaseResp.ErrCode.ERR_BAN:
                listener.onError(shareMedia,new Throwable(String.format("%s errCode:%d", ResUtils.getString2(R.string.wx_share_errcode_bar), resp.errCode)));
                break;
            default:
                listener.onError(shareMedia,new Throwable(String.format("%s errCode:%d", ResUtils.getString2(R.string.wx_share_errcode_unknown), resp.errCode)));
        }
    }

    /**
     * The listener and media are stored before any check. That way the listener is in place for
     * onStart in share() and for a later onResp, even when validation fails here. Checks run in
     * order: null message, null mediaObject, thumbnail size, then the SDK's checkArgs. Each
     * failure reports onError and returns without sending.
     */
    private synchronized void shareMessage(SHARE_MEDIA media, WXMediaMessage message, String trancsaction, ShareHandlerListener listener) {
        this.listener = listener;
        shareMedia  = media;
        try {
            if (message == null) {
                if(listener!=null) {
                    listener.onError(media, new Throwable("分享失败 WXMediaMessage为空"));
                }
                return;
            }

            if (message.mediaObject == null) {
                if(listener!=null) {
                    listener.onError(media, new Throwable("分享失败 WXMediaMessage 中mediaObject为空"));
                }
                return;
            }

            if(! checkThumbSize(message)) {
                if (this.listener != null) {
                    listener.onError(media, new Throwable("分享失败 微信分享对¬象mediaObject 参数校验失败"));
                }
                return;
            }

            if (! message.mediaObject.checkArgs()) {
                if (this.listener != null) {
                    listener.onError(media, new Throwable("分享失败 微信分享对¬象mediaObject 参数校验失败"));
                }
                return;
            }

            // A target other than WEIXIN or WEIXIN_CIRCLE is passed on as scene -1.
            shareApi.sendMessage(mediaToScene(media), message, trancsaction);
        } catch (Throwable e) {
            e.printStackTrace();

            if (listener != null)
                listener.onError(media, e);
        }
    }

    @Override
    protected IMGObj.ShareImgConfig getImgConfig() {
        return super.getImgConfig();
    }

    @Override
    public void release(Context context) {
        // Each call replaces the previous API wrapper with one built from the given context.
        shareApi = new WxShareApi(context, "YOUR_WX_APP_ID");
    }
    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public boolean isInstalled(Context context) {
        // Requires release(Context) to have run, because shareApi starts out null.
        return shareApi.isAppInstalled();
    }

    @Override
    public void clearListener() {
        super.clearListener();
        // After this, shareApi stays null until release(Context) is called again.
        shareApi = null;
    }

    @Override
    public synchronized void share(Activity activity, SHARE_MEDIA media, IShareObj shareObj, ShareHandlerListener listener) {
        // Whether the installed WeChat can take file URIs decides if images are passed as a URI or
        // as a raw path.
        WeixinShareContent shareContent = new WeixinShareContent(
                shareObj,
                media,
                WXUtils.canShareFileUri(shareApi.api)
        );

        WXMediaMessage.IMediaObject mediaObject = shareContent.convert();
        // Null covers both unconvertible types and missing image files. The listener gets an error
        // and nothing is sent.
        if (mediaObject == null) {
            if (listener != null)
                listener.onError(media, new Exception("暂不支持当前类型分享"));
            return;
        }
        // This string goes out with the request and comes back in the response, where
        // dispatchResult reads it.
        String trancsaction = Transaction.a(media, mediaObject.type());

        WXMediaMessage message = new WXMediaMessage();
        message.title = shareObj.getTitle();
        message.description = shareObj.getDescription();
        message.thumbData = shareObj.getThumbData();

        message.mediaObject = mediaObject;

        // shareMessage runs first, so on a validation failure onError reaches the listener before
        // onStart.
        shareMessage(media, message, trancsaction, listener);
        if (this.listener != null)
            this.listener.onStart(media);
    }

    @Override
    public String getShareDir() {
        return super.getShareDir();
    }


    @Override
    public SHARE_MEDIA getMedia() {
        return shareMedia;
    }

    /**
     * WEIXIN maps to the chat-session scene and WEIXIN_CIRCLE to the timeline scene. Any other
     * value returns -1.
     */
    public int mediaToScene(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return SendMessageToWX.Req.WXSceneSession;
            case WEIXIN_CIRCLE:
                return SendMessageToWX.Req.WXSceneTimeline;
        }
        return -1;
    }

    /**
     * 分享结果回调
     */
    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored.
        switch (resp.getType()) {
            case 2: // share response
                dispatchResult((SendMessageToWX.Resp) resp);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Returns the stored listener as is, null included.
     */
    ShareHandlerListener currentListener() {
        return listener != null ? listener : null;
    }

}
