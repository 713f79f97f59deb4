/*
 * Converts a generic share object into a Feishu (Lark) media object, which
 * FeishuShareHandler.share wraps in a send request. Image and web content become Lark image and
 * webpage messages. Mini-program and music content produce null, and the handler reports that as
 * an unsupported type.
 */
package com.eltalix.yanxishe.wxshare.feishu;

import com.eltalix.yanxishe.wxshare.BaseShareContent;
import com.eltalix.yanxishe.wxshare.shareobj.IMGShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.MinShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.MusicShareObject;
import com.eltalix.yanxishe.wxshare.shareobj.WebShareObj;
import com.ss.android.lark.share.message.LarkImageMessage;
import com.ss.android.lark.share.message.LarkMediaMessage;
import com.ss.android.lark.share.message.LarkWebpageMessage;

/**
 * 类的描述: 飞书分享内容转换
 */
public class FeiShuShareContent extends BaseShareContent<LarkMediaMessage.IMediaObject> {

    public FeiShuShareContent(IShareObj shareObj) {
        super(shareObj);
    }

    @Override
    protected LarkMediaMessage.IMediaObject convertImg(IMGShareObj imgShareObj) {
        LarkImageMessage imageMessage = new LarkImageMessage();
        // The Lark image message is filled from getImageUri, not from a local file path as in the
        // QQ converters.
        imageMessage.imageUrl = imgShareObj.getImageUri();
        return imageMessage;
    }

    @Override
    protected LarkMediaMessage.IMediaObject convertWeb(WebShareObj webShareObj) {
        LarkWebpageMessage webObj = new LarkWebpageMessage();
        webObj.webpageUrl = webShareObj.getWebUrl();
        webObj.title = webShareObj.getTitle();
        webObj.description = webShareObj.getDescription();
        // The thumbnail is optional; without one, thumbData stays unset and toBytes is never
        // called on null.
        if (webShareObj.getThumbImage() != null) {
            webObj.thumbData = webShareObj.getThumbImage().toBytes();
        }
        return webObj;
    }

    @Override
    protected LarkMediaMessage.IMediaObject convertMin(MinShareObj minShareUObj) {
        return null;
    }

    @Override
    protected LarkMediaMessage.IMediaObject convertMusic(MusicShareObject musicShareObj) {
        return null;
    }
}
