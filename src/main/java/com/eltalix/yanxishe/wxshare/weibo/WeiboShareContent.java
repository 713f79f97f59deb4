/*
 * Turns the app's share objects into Weibo SDK WeiboMultiMessage payloads, with one converter for
 * each share kind that BaseShareContent dispatches to. Image and web shares both go through
 * createMediaObject. Depending on the flag given at construction, it builds either a multi-image
 * object holding a content URI or a single image object holding decoded bitmap data. Web shares
 * also get a text object, while mini-program and music kinds yield null.
 */
package com.eltalix.yanxishe.wxshare.weibo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.wxshare.BaseShareContent;
import com.eltalix.yanxishe.wxshare.shareobj.IMGObj;
import com.eltalix.yanxishe.wxshare.shareobj.IMGShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.MinShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.MusicShareObject;
import com.eltalix.yanxishe.wxshare.shareobj.WebShareObj;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MediaObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.io.File;
import java.util.ArrayList;

public class WeiboShareContent extends BaseShareContent<WeiboMultiMessage> {
    /**
     * Fixed at construction; true sends the image as a content URI inside a MultiImageObject,
     * false sends decoded bitmap data inside an ImageObject.
     */
    private boolean multiImage;


    public WeiboShareContent(IShareObj shareObj,boolean multiImage) {
        super(shareObj);
        this.multiImage =multiImage;
    }


    /**
     * Returns null when no file exists at the path. Otherwise it builds a content URI through
     * EltaLixFileProvider and grants the Weibo package read access, so the Weibo app can open the
     * file from its own process.
     */
    public static Uri createShareUri(String  path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        } else {
            if (!file.exists()) {
                return null;
            } else {
                Uri uriForFile = EltaLixFileProvider.getUriForFile(file);
                ApplicationContextHolder.getInstance().getApplication().grantUriPermission("com.sina.weibo", uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                return uriForFile;
            }
        }
    }

    /**
     * The return type is MediaObject, so callers tell the two cases apart with instanceof. In
     * multi-image mode the list holds exactly one entry, the URI createShareUri gives for the
     * image path.
     */
    protected MediaObject createMediaObject(IMGObj imgObj){
        if (multiImage){
            MultiImageObject multiImageObject = new MultiImageObject();
            ArrayList<Uri> uris = new ArrayList<>();
            Uri uri = createShareUri(imgObj.getImagePath());
            uris.add(uri);
            multiImageObject.imageList = uris;

            return multiImageObject;
        } else {
            ImageObject smallImageObj = new ImageObject();
            // The whole file at the image path is decoded into a bitmap, and the description and
            // thumbnail bytes are copied from the same IMGObj.
            smallImageObj.setImageData(BitmapFactory.decodeFile(imgObj.getImagePath()));
            smallImageObj.description = imgObj.getDescription();
            smallImageObj.thumbData = imgObj.getThumbData();
            return smallImageObj;
        }

    }

    @Override
    protected WeiboMultiMessage convertImg(IMGShareObj shareObj) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        MediaObject mediaObj = createMediaObject(shareObj);
        if (mediaObj instanceof MultiImageObject){
            weiboMessage.multiImageObject = (MultiImageObject) mediaObj;
        } else {
            weiboMessage.imageObject = (ImageObject) mediaObj;
        }
        return weiboMessage;

    }

    @Override
    protected WeiboMultiMessage convertWeb(WebShareObj shareObj) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // The web share's thumbnail image supplies the picture, so it follows the same single or
        // multi-image choice as plain image shares.
        MediaObject mediaObj = createMediaObject(shareObj.getThumbImage());
        if (mediaObj instanceof MultiImageObject){
            weiboMessage.multiImageObject = (MultiImageObject) mediaObj;
        } else {
            weiboMessage.imageObject = (ImageObject) mediaObj;
        }
        TextObject textObject = new TextObject();

        // The text joins title, a fixed @ mention and the URL with single spaces, so title "Hi"
        // and URL u give "Hi @ExampleAcademy u".
        textObject.text = shareObj.getTitle() + " @"+"ExampleAcademy" + " " + shareObj.getWebUrl();
        weiboMessage.textObject = textObject;
        return weiboMessage;

    }

    @Override
    protected WeiboMultiMessage convertMin(MinShareObj shareObj) {
        return null;
    }

    @Override
    protected WeiboMultiMessage convertMusic(MusicShareObject shareObj) {
        return null;
    }
}
