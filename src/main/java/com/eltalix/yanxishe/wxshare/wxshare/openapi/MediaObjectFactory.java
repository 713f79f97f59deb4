/*
 * Turns one share parameter into the WeChat SDK media object that WeChatShare wraps into a
 * message, through the dispatch hooks of ShareContentDispatcher. A local image becomes an emoji
 * object only when it is a GIF sent to WEIXIN, and an image object otherwise. Either object gets
 * the local path or, when isGetFromPath is true, the path from WxShareUtils.getShareUri. Music,
 * video and mini-program shares copy their URL and text fields straight across. A null result,
 * from an empty path or a missing file, makes WeChatShare.share report the type as unsupported.
 */
package com.eltalix.yanxishe.wxshare.wxshare.openapi;

import android.text.TextUtils;

import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.ShareContentDispatcher;
import com.eltalix.yanxishe.wxshare.utils.ImageParser.ImageHeaderParser;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import share.LocalImageShare;
import share.MiniProgramShare;
import share.MusicShare;
import share.Shareable;
import share.WebPageShare;

import app.image.WxShareUtils;

import java.io.File;

/**
 * @description 构建微信分享的MediaObject
 */
public class MediaObjectFactory extends ShareContentDispatcher<WXMediaMessage.IMediaObject> {

    //目标平台
    private final SHARE_MEDIA type;

    //为true时把WxShareUtils转换后的文件路径传给微信，否则直接传本地路径
    private final boolean isGetFromPath;

    /**
     * WeChatShare.share passes the result of WxShareUtils.isShareSupported as isGetFromPath; type
     * matters only for the GIF choice in dispatchImage.
     */
    public MediaObjectFactory(Shareable param, SHARE_MEDIA type, boolean isGetFromPath) {
        super(param);
        this.type = type;
        this.isGetFromPath = isGetFromPath;
    }

    /**
     * @param imageShare
     * @return
     * @description 组装emoji分享参数
     */
    private WXMediaMessage.IMediaObject buildEmojiObject(LocalImageShare imageShare) {
        // Both builders return null for a null or empty path and for a path with no file, before
        // any SDK object is made.
        if (TextUtils.isEmpty(imageShare.getPath())) {
            return null;
        }

        String path = imageShare.getPath();
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        WXEmojiObject wxEmojiObject = new WXEmojiObject();
        if (!isGetFromPath) {
            //直接使用文件路径
            wxEmojiObject.setEmojiPath(path);
        } else {
            //使用转换后的文件路径
            String finalUri = WxShareUtils.getShareUri(file);
            wxEmojiObject.setEmojiPath(finalUri);
        }
        return wxEmojiObject;
    }

    /**
     * @param imageShare {@link LocalImageShare}
     * @return
     * @description 处理文件分享
     */
    private WXMediaMessage.IMediaObject buildImageObject(LocalImageShare imageShare) {

        if (TextUtils.isEmpty(imageShare.getPath())) {
            return null;
        }

        String path = imageShare.getPath();
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        WXImageObject imageObject = new WXImageObject();
        if (!isGetFromPath) {
            //直接使用文件路径
            imageObject.setImagePath(path);
        } else {
            //使用转换后的文件路径
            String finalUri = WxShareUtils.getShareUri(file);
            imageObject.setImagePath(finalUri);
        }
        return imageObject;
    }

    /**
     * Example: a GIF to WEIXIN_CIRCLE, or a PNG to WEIXIN, goes to buildImageObject; only a GIF
     * with WEIXIN gives an emoji object.
     */
    @Override
    protected WXMediaMessage.IMediaObject dispatchImage(LocalImageShare imageShare) {
        //只有微信好友分享才需要单独处理gif分享
        return imageShare.getImageType() == ImageHeaderParser.ImageType.GIF && type == SHARE_MEDIA.WEIXIN ? buildEmojiObject(imageShare) : buildImageObject(imageShare);
    }

    @Override
    protected WXMediaMessage.IMediaObject dispatchMusic(MusicShare param) {
        // Both music page URL fields are filled from getMusicUrl, and the low-band data URL comes
        // from getStreamUrl rather than getDataUrl.
        WXMusicObject wxMusicObject = new WXMusicObject();
        //音乐网页链接
        wxMusicObject.musicUrl = param.getMusicUrl();
        //低带宽音乐网页链接
        wxMusicObject.musicLowBandUrl = param.getMusicUrl();
        //音乐数据链接
        wxMusicObject.musicDataUrl = param.getDataUrl();
        //低带宽音乐数据链接
        wxMusicObject.musicLowBandDataUrl = param.getStreamUrl();
        return wxMusicObject;
    }

    @Override
    protected WXMediaMessage.IMediaObject dispatchVideo(WebPageShare param) {
        // A video share is sent as a webpage object that holds only the URL.
        WXWebpageObject mediaObject = new WXWebpageObject();
        mediaObject.webpageUrl = param.getUrl();
        return mediaObject;
    }

    @Override
    protected WXMediaMessage.IMediaObject dispatchMini(MiniProgramShare param) {
        // The four fields are copied as given with no check here; validation happens when
        // WeChatShare.sendMessage calls checkArgs on this object.
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = param.getUrl();
        miniProgramObject.miniprogramType = param.getProgramType();
        miniProgramObject.userName = param.getUserName();
        miniProgramObject.path = param.getPath();
        return miniProgramObject;
    }
}
