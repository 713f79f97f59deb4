/*
 * Builds a Weibo SDK WeiboMultiMessage from a Shareable by overriding the dispatch hooks of
 * ShareContentDispatcher. WeiboShare calls dispatch() and treats a null result as an unsupported
 * share type. Image and video shares both go through createMediaObject. Depending on the flag
 * given at construction, it builds either a MultiImageObject holding a content Uri or a single
 * ImageObject holding the decoded bitmap, description and thumbnail. Video shares also get a text
 * object, while music and mini-program shares yield null.
 */
package share2;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.wxshare.ShareContentDispatcher;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MediaObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import app.common.AppContextHolder;

import share.ImageShare;
import share.LocalImageShare;
import share.MiniProgramShare;
import share.MusicShare;
import share.Shareable;
import share.WebPageShare;

import java.io.File;
import java.util.ArrayList;

public class WeiboMessageBuilder extends ShareContentDispatcher<WeiboMultiMessage> {

    /**
     * Fixed per builder from the installed client's multi-image support; it alone decides which of
     * the two image objects createMediaObject builds.
     */
    private boolean multiImage;

    public WeiboMessageBuilder(Shareable shareable, boolean supportMultipleImage) {
        super(shareable);
        this.multiImage = supportMultipleImage;
    }

    /**
     * 将本地图片路径转换为ContentUri，并授予com.sina.weibo临时读取权限
     *
     * @param path 图片路径
     * @return 图片的ContentUri，文件不存在时返回null
     */
    public static Uri toContentUri(String path) {
        File imageFile = new File(path);
        if (!imageFile.exists()) {
            return null;
        }

        if (!imageFile.exists()) {
            return null;
        }
        // The file is exposed through the app's FileProvider as a content Uri, so the Weibo app
        // can read it without a raw file path.
        Uri contentUri = EltaLixFileProvider.getUriForFile(imageFile);
        Context context = AppContextHolder.getInstance().getContext();
        // The read grant is made on the application context for the package com.sina.weibo, so
        // that package can open this Uri.
        context.grantUriPermission("com.sina.weibo", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return contentUri;
    }

    protected MediaObject createMediaObject(ImageShare share) {
        MediaObject imageObject;
        // The multi-image path passes only a Uri and never decodes the picture here, while the
        // single-image path decodes the whole file into a Bitmap in memory.
        if (multiImage) {
            imageObject = new MultiImageObject();
            ArrayList<Uri> imageList = new ArrayList<>();
            imageList.add(toContentUri(share.getPath()));
            ((MultiImageObject) imageObject).imageList = imageList;
        } else {
            imageObject = new ImageObject();
            ((ImageObject) imageObject).setImageData(BitmapFactory.decodeFile(share.getPath()));
            imageObject.description = share.getDescription();
            ((ImageObject) imageObject).thumbData = share.getThumbnail();
        }

        return imageObject;
    }

    @Override
    protected WeiboMultiMessage dispatchImage(LocalImageShare share) {
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        MediaObject imageObject = createMediaObject(share);
        // The instanceof check follows the multiImage flag, so exactly one of multiImageObject or
        // imageObject is set on the message.
        if (imageObject instanceof MultiImageObject) {
            multiMessage.multiImageObject = (MultiImageObject) imageObject;
        } else {
            multiMessage.imageObject = (ImageObject) imageObject;
        }
        return multiMessage;
    }

    @Override
    protected WeiboMultiMessage dispatchVideo(WebPageShare share) {
        WeiboMultiMessage message = new WeiboMultiMessage();

        // A video share reuses its cover ImageShare as the message image, built the same way as a
        // plain image share.
        MediaObject imageObject = createMediaObject(share.getImageShare());
        if (imageObject instanceof MultiImageObject) {
            message.multiImageObject = (MultiImageObject) imageObject;
        } else {
            message.imageObject = (ImageObject) imageObject;
        }

        TextObject textObject = new TextObject();
        // The text is the title, then a fixed mention string, then the URL, separated by spaces.
        textObject.text = share.getTitle()
                + " @示例账号 "
                + share.getUrl();
        message.textObject = textObject;
        return message;
    }

    @Override
    protected WeiboMultiMessage dispatchMusic(MusicShare share) {
        // Null makes WeiboShare.share report an unsupported-type error instead of sending
        // anything.
        return null;
    }

    @Override
    protected WeiboMultiMessage dispatchMini(MiniProgramShare share) {
        return null;
    }
}
