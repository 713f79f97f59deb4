/*
 * Runs WeChat shares through a process-wide singleton. register creates the WeChatApi; share turns
 * a Shareable into a WXMediaMessage via MediaObjectFactory and Transaction; sendMessage validates
 * it and hands it to the api. sendMessage stores the listener and target platform in shared
 * fields, and onResp later reads that listener to report success, cancel or error for the platform
 * decoded from the response's transaction id. register must run before isInstalled or share, since
 * api is null until then and again after release.
 */
package com.eltalix.yanxishe.wxshare.wxshare.openapi;

import android.app.Activity;
import android.content.Context;

import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxapi.IWxHandler;
import com.eltalix.yanxishe.wxshare.SharePlatform;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import share.ImageShare;
import share.Shareable;

import app.common.ResourceUtils;
import app.image.WxShareUtils;

public class WeChatShare extends SharePlatform implements IWXAPIEventHandler, IWxHandler {

    /**
     * Null until register and again after release; share and isInstalled use it without a null
     * check.
     */
    private WeChatApi api;


    //目标平台
    private SHARE_MEDIA type;

    /**
     * Created on first getInstance; every caller shares its stored listener and type.
     */
    private static class InstanceHolder {
        private static WeChatShare INSTANCE = new WeChatShare();
    }

    public static WeChatShare getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the platform of the most recent sendMessage, or null before any share.
     */
    @Override
    public SHARE_MEDIA getPlatform() {
        return type;
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public boolean isInstalled(Context context) {
        return api.isAppInstalled();
    }

    @Override
    public void register(Context context) {
        api = new WeChatApi(context, "");
    }


    @Override
    protected ImageShare.ImageOptions createShareParams() {
        return super.createShareParams();
    }

    @Override
    public void release() {
        super.release();
        api = null;
    }

    /**
     * Steps run in order: build the media object, derive the transaction id from its type(), wrap
     * it with title, description and thumbnail, then send. A null media object stops here with
     * onError and never reaches sendMessage.
     */
    @Override
    public synchronized void share(Activity activity, SHARE_MEDIA platform, Shareable param, ShareListener listener) {

        //1、得到MediaObject对象
        WXMediaMessage.IMediaObject mediaObject = new MediaObjectFactory(param, platform, WxShareUtils.isShareSupported(api.api)).dispatch();

        if (mediaObject == null) {

            if (null != listener) {
                listener.onError(platform, new Exception("暂不支持当前类型分享"));
            }
            return;
        }

        //2、生成transaction事务ID
        String transaction = Transaction.a(platform, mediaObject.type());

        //3、构建WXMediaMessage
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.title = param.getTitle();
        mediaMessage.description = param.getDescription();
        mediaMessage.thumbData = param.getThumbnail();
        mediaMessage.mediaObject = mediaObject;
        //4、发送到微信
        sendMessage(platform, mediaMessage, transaction, listener);
        // sendMessage has just set this.listener to the listener argument, so onStart2 goes to the
        // same listener; it runs after sendMessage returns, whichever branch that took.
        if (null != this.listener) {
            this.listener.onStart2(platform);
        }

    }

    @Override
    public String getShareDir() {
        return super.getShareDir();
    }

    /**
     * @param wxSceneEnum {@link SHARE_MEDIA}
     * @return {@link SendMessageToWX.Req#scene}
     * @description 获取微信类型
     */
    public int toWxScene(SHARE_MEDIA wxSceneEnum) {
        // Only the two WeChat platforms map to SDK scenes; any other value yields -1, which
        // sendMessage passes on to WeChatApi unchanged.
        switch (wxSceneEnum) {
            case WEIXIN:
                return SendMessageToWX.Req.WXSceneSession;
            case WEIXIN_CIRCLE:
                return SendMessageToWX.Req.WXSceneTimeline;
            default:
                return -1;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only send-message responses are handled; any other response type is ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            handleResponse((SendMessageToWX.Resp) resp);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    private void handleResponse(SendMessageToWX.Resp resp) {

        if (null == resp)
            return;

        // A response that arrives when no listener is stored is dropped.
        ShareListener callback = getCallback();
        if (null == callback) {
            return;
        }

        // The platform is read back from the returned transaction id and falls back to WEIXIN when
        // it cannot be read.
        SHARE_MEDIA platform = Transaction.b(resp.transaction);
        switch (resp.errCode) {
            case 0://发送成功
                callback.onSuccess(platform);
                break;
            case -2://发送取消
                callback.onCancel(platform);
                break;
            case -4://发送失败
                // Each error text joins a localized string with the numeric code, so a code of -4
                // ends in "errCode:-4".
                callback.onError(platform, new Throwable(String.format("%s errCode:%d", ResourceUtils.getString2(R.string.wx_share_errcode_deny), resp.errCode)));
                break;
            case -5://发送失败(微信版本不支持)
                callback.onError(platform, new Throwable(String.format("%s errCode:%d", ResourceUtils.getString2(R.string.wx_share_errcode_unsupported), resp.errCode)));
                break;
            case -6://发送失败
                callback.onError(platform, new Throwable(String.format("%s errCode:%d", ResourceUtils.getString2(R.string.wx_share_errcode_bar), resp.errCode)));
                break;
            default://未知错误
                callback.onError(platform, new Throwable(String.format("%s errCode:%d", ResourceUtils.getString2(R.string.wx_share_errcode_unknown), resp.errCode)));
                break;
        }
    }

    /**
     * @param platform    参考{@link SHARE_MEDIA}
     * @param message     参考{@link WXMediaMessage}
     * @param transaction 每次事务的id
     * @description 分享请求
     */
    private synchronized void sendMessage(SHARE_MEDIA platform, WXMediaMessage message, String transaction, ShareListener listener2) {

        // Stored before any check, so handleResponse and onStart2 both see the listener and
        // platform of the latest call, replacing any earlier ones.
        this.listener = listener2;
        this.type = platform;
        if (null == message) {

            if (null == this.listener) {
                return;
            }
            // If the listener's own onError throws, the caught throwable is passed to onError a
            // second time.
            try {
                this.listener.onError(platform, new Throwable("分享失败 WXMediaMessage为空"));
            } catch (Throwable e) {
                e.printStackTrace();
                if (null != this.listener) {
                    this.listener.onError(platform, e);
                }
            }
            return;
        }

        try {
            if (null == message.mediaObject) {

                if (null != this.listener) {
                    this.listener.onError(platform, new Throwable("分享失败 WXMediaMessage 中mediaObject为空"));
                }
                return;
            }

            // checkMessage reports an oversized thumbnail by throwing, so that case reaches
            // onError through the catch block below with its own message.
            if (!checkMessage(message)) {
                if (null != this.listener) {
                    this.listener.onError(platform, new Throwable(""));
                }
                return;
            }

            // checkArgs is the SDK's own check on the media object's fields; false ends the share
            // with onError.
            if (!message.mediaObject.checkArgs()) {
                if (null != this.listener) {
                    this.listener.onError(platform, new Throwable(""));
                }
                return;
            }

            //发送到微信
            api.sendMessage(toWxScene(platform), message, transaction);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (null != this.listener) {
                this.listener.onError(platform, throwable);
            }
        }
    }

    /**
     * @param message {@link WXMediaMessage}
     * @return
     * @throws Throwable
     * @description 分享过程检查
     */
    private boolean checkMessage(WXMediaMessage message) throws Throwable {
        // The limit is 65536 bytes: a 65536-byte thumbnail passes and one of 65537 throws; a null
        // thumbnail is accepted.
        if (message.thumbData != null && message.thumbData.length > 65536) {
            throw new Throwable("checkArgs fail, thumbData is exceed 64kb");
        }
        return true;
    }

    /**
     * Returns the listener stored by the latest sendMessage, or null if none has been stored.
     */
    ShareListener getCallback() {
        if (null != listener) {
            return listener;
        }
        return null;
    }
}
