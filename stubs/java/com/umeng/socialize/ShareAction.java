// Stands in for Umeng Share (com.umeng.socialize): one share. To WeChat (chat or moments) it is sent
// through the app's WeChat API as a web page (with a target url), an image or a text; the callback
// hears it was handed to WeChat. Other platforms have no sender here: the callback hears an error.
package com.umeng.socialize;

import android.app.Activity;
import android.graphics.Bitmap;

import com.eltalix.yanxishe.wxapi.WxHandlerControl;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static final int THUMB_SIZE = 150;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    /** A web page: its url, title, description and thumbnail. */
    public ShareAction withMedia(UMWeb web) {
        targetUrl = web.getUrl();
        title = web.getTitle();
        text = web.getDescription();
        image = web.getThumb();
        return this;
    }

    public void share() {
        if (platform != SHARE_MEDIA.WEIXIN && platform != SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (callback != null) {
                callback.onError(platform, new UnsupportedOperationException("no sender for " + platform));
            }
            return;
        }
        if (callback != null) {
            callback.onStart(platform);
        }
        // An image given by url has no bitmap here, so it is neither sent nor used as a thumbnail,
        // whereas Umeng loads url images itself.
        Bitmap bitmap = image == null ? null : image.getBitmap();
        WXMediaMessage.IMediaObject object;
        if (targetUrl != null) {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = targetUrl;
            object = page;
        } else if (bitmap != null) {
            object = new WXImageObject(bitmap);
        } else {
            WXTextObject textObject = new WXTextObject();
            textObject.text = text;
            object = textObject;
        }
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = title;
        message.description = text;
        if (bitmap != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = platform == SHARE_MEDIA.WEIXIN ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        boolean sent = WxHandlerControl.getInstance().getApi().sendReq(req);
        // onCancel is never called here, whereas Umeng reports a share the user backs out of
        // through it.
        if (callback != null) {
            if (sent) {
                callback.onResult(platform);
            } else {
                callback.onError(platform, new IllegalStateException("WeChat did not take the share"));
            }
        }
    }
}
