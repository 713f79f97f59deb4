/*
 * Converts share objects into DingTalk DDMediaMessage instances. Images become a DDImageMessage
 * holding a FileProvider content URI, and web pages become a DDWebpageMessage with title,
 * description and optional thumbnail bytes. Music and mini program objects return null, which
 * DdShareHandler reports as an unsupported share type.
 */
package com.eltalix.yanxishe.wxshare.dingding;

import android.content.Intent;
import android.net.Uri;

import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.wxshare.BaseShareContent;
import com.eltalix.yanxishe.wxshare.shareobj.IMGShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.MinShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.MusicShareObject;
import com.eltalix.yanxishe.wxshare.shareobj.WebShareObj;

import java.io.File;

public class DdShareContent extends BaseShareContent<DDMediaMessage> {
    public DdShareContent(IShareObj shareObj) {
        super(shareObj);
    }

    /**
     * Returns null for a missing file; otherwise it wraps the path in a content URI from
     * EltaLixFileProvider.
     */
    public static Uri getFileUri(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        if (!file.exists()) {
            return null;
        }
        Uri uri = EltaLixFileProvider.getUriForFile(file);
        // Let DingTalk read the shared file
        ApplicationContextHolder.getInstance().getApplication().grantUriPermission("com.alibaba.android.rimet", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri;
    }

    @Override
    protected DDMediaMessage convertImg(IMGShareObj shareObj) {
        DDImageMessage message = new DDImageMessage();
        // A missing image file leaves mImageUri null instead of failing here.
        message.mImageUri = getFileUri(shareObj.getImagePath());
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = message;
        return mediaMessage;
    }

    @Override
    protected DDMediaMessage convertWeb(WebShareObj shareObj) {
        DDWebpageMessage message = new DDWebpageMessage();
        // The web URL goes on the inner webpage object, while the title, description and thumbnail
        // go on the outer media message.
        message.mUrl = shareObj.getWebUrl();
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = message;
        mediaMessage.mTitle = shareObj.getTitle();
        mediaMessage.mContent = shareObj.getDescription();
        // The thumbnail is optional; without one, mThumbData keeps its default.
        if (shareObj.getThumbImage() != null)
            mediaMessage.mThumbData = shareObj.getThumbImage().toBytes();
        return mediaMessage;
    }

    @Override
    protected DDMediaMessage convertMusic(MusicShareObject shareObj) {
        // Returning null here makes DdShareHandler report the share as unsupported.
        return null;
    }

    @Override
    protected DDMediaMessage convertMin(MinShareObj shareObj) {
        // Mini program shares are likewise unsupported for DingTalk.
        return null;
    }
}
