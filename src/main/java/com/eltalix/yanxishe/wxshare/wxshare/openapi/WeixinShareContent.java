/*
 * Turns an app-level share object into the WeChat SDK media object that is sent, with one
 * converter for each share kind: image, mini program, music and web page. WxShareHandler builds
 * one instance per share and calls convert(); a null result there means nothing is sent and the
 * listener gets an error. Images take the most care. A GIF shared to the WEIXIN target becomes an
 * emoji object, and anything else becomes an image object. Both image paths give up with null when
 * the path is empty or the file is missing.
 */
package com.eltalix.yanxishe.wxshare.wxshare.openapi;

import android.text.TextUtils;

import com.eltalix.yanxishe.wxshare.BaseShareContent;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.shareobj.IMGShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.MinShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.MusicShareObject;
import com.eltalix.yanxishe.wxshare.shareobj.WebShareObj;
import com.eltalix.yanxishe.wxshare.utils.ImageParser.ImageHeaderParser;
import com.eltalix.yanxishe.wxshare.utils.WXUtils;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;

public class WeixinShareContent extends BaseShareContent<WXMediaMessage.IMediaObject> {
    /**
     * Target chosen by the caller. Only the WEIXIN value makes a GIF go out as an emoji object.
     */
    private final SHARE_MEDIA shareMedia;
    /**
     * The handler sets this from WXUtils.canShareFileUri. When true, WeChat receives the URI from
     * WXUtils.getShareFileUri instead of the raw file path.
     */
    private final boolean compressImage;

    public WeixinShareContent(IShareObj originObj, SHARE_MEDIA shareMedia, boolean compressImage) {
        super(originObj);
        this.shareMedia = shareMedia;
        this.compressImage = compressImage;
    }

    /**
     * Returns null when the path is empty or the file does not exist, so the handler reports the
     * share as unsupported instead of sending a broken message.
     */
    private WXMediaMessage.IMediaObject createEmojiObject(IMGShareObj imgShareObj) {
        if (TextUtils.isEmpty(imgShareObj.getImagePath()))
            return null;

        String currentShareFile = imgShareObj.getImagePath();
        File file = new File(currentShareFile);
        if (!file.exists()) {
            return null;
        }

        WXEmojiObject imageObject = new WXEmojiObject();
        if (compressImage) {
            imageObject.setEmojiPath(WXUtils.getShareFileUri(file));
        } else {
            imageObject.setEmojiPath(currentShareFile);
        }
        return imageObject;
    }


    /**
     * Uses the same guards as createEmojiObject: an empty path or a missing file yields null. Only
     * the SDK type and its setter differ.
     */
    private WXMediaMessage.IMediaObject createImageObject(IMGShareObj mImgShareObj) {
        if (TextUtils.isEmpty(mImgShareObj.getImagePath()))
            return null;

        String currentShareFile = mImgShareObj.getImagePath();
        File file = new File(currentShareFile);
        if (!file.exists()) {
            return null;
        }

        WXImageObject imageObject = new WXImageObject();
        if (compressImage) {
            imageObject.setImagePath(WXUtils.getShareFileUri(file));
        } else {
            imageObject.setImagePath(currentShareFile);
        }
        return imageObject;
    }

    @Override
    protected WXMediaMessage.IMediaObject convertImg(IMGShareObj imgObj) {
        // Both conditions must hold. For example, a GIF shared to WEIXIN_CIRCLE fails the target
        // test and falls through to a plain image object, as does a PNG shared to WEIXIN.
        if(imgObj.getImageType() == ImageHeaderParser.ImageType.GIF  && this.shareMedia == SHARE_MEDIA.WEIXIN){
            return createEmojiObject(imgObj);
        }
        return createImageObject(imgObj);
    }

    @Override
    protected WXMediaMessage.IMediaObject convertMin(MinShareObj shareObj) {
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = shareObj.getPageUrl();
        miniProgramObject.miniprogramType = shareObj.getMiniProgramType();
        miniProgramObject.userName = shareObj.getUserName();     // 小程序原始id
        miniProgramObject.path = shareObj.getPath();            // 小程序页面路径
        return miniProgramObject;
    }

    @Override
    protected WXMediaMessage.IMediaObject convertMusic(MusicShareObject musicShareObject) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicShareObject.getMusicUrl(); // 歌曲网页地址
        music.musicLowBandUrl = musicShareObject.getMusicLowBandUrl(); // 歌曲低带宽网页地址
        music.musicDataUrl = musicShareObject.getMusicDataUrl();        // 歌曲数据的网页地址
        music.musicLowBandDataUrl = musicShareObject.getExtraInfo();        // 歌曲低带宽数据的网页地址
        return music;
    }

    @Override
    protected WXMediaMessage.IMediaObject convertWeb(WebShareObj webShareObj) {
        WXWebpageObject webPage = new WXWebpageObject();
        // The URL is copied as given. Checking it is left to the SDK's checkArgs, which
        // WxShareHandler runs before sending.
        webPage.webpageUrl = webShareObj.getWebUrl();
        return webPage;
    }

}
