/*
 * Builds the QZone share Bundle from a generic share object; buildBundle adds appName after the
 * base conversion. Unlike QQShareContent, it writes no cflag, and images go under imageUrl as a
 * one-element string list rather than a single string. Music and mini-program objects yield null.
 */
package com.eltalix.yanxishe.wxshare.qqshare.openapi;

import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.yanxishe.wxshare.BaseShareContent;
import com.eltalix.yanxishe.wxshare.shareobj.IMGShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.MinShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.MusicShareObject;
import com.eltalix.yanxishe.wxshare.shareobj.WebShareObj;

import java.util.ArrayList;

/**
 * 类的描述: QZone官方分享内容转换
 */
public class QQZoneShareContent extends BaseShareContent<Bundle> {


    private final String appName;

    public QQZoneShareContent(IShareObj shareObj, String appName) {
        super(shareObj);
        this.appName = appName;
    }

    public Bundle buildBundle() {
        Bundle result = super.convert();
        // A null conversion, or a null or empty app name, leaves the result untouched.
        if (result != null && !TextUtils.isEmpty(appName)) {
            result.putString("appName", appName);
        }
        return result;
    }

    @Override
    protected Bundle convertImg(IMGShareObj imgShareObj) {
        Bundle params = new Bundle();
        params.putInt("req_type", 3);
        ArrayList<String> imageUrls = new ArrayList<>();
        // The list holds exactly one entry here: the image's local path.
        imageUrls.add(imgShareObj.getImagePath());
        params.putStringArrayList("imageUrl", imageUrls);
        return params;
    }

    @Override
    protected Bundle convertMusic(MusicShareObject musicShareObj) {
        return null;
    }

    @Override
    protected Bundle convertWeb(WebShareObj webShareObj) {
        Bundle params = new Bundle();
        // Uses the same req_type value 1 as QQShareContent's web bundle, while the image bundle
        // here uses 3.
        params.putInt("req_type", 1);
        params.putString("summary", webShareObj.getDescription());
        params.putString("title", webShareObj.getTitle());
        params.putString("targetUrl", webShareObj.getWebUrl());
        // Without a thumbnail, the imageUrl key is left out entirely instead of holding an empty
        // list.
        if (webShareObj.getThumbImage() != null) {
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(webShareObj.getThumbImage().getImagePath());
            params.putStringArrayList("imageUrl", imageUrls);
        }
        return params;
    }

    @Override
    protected Bundle convertMin(MinShareObj minShareUObj) {
        return null;
    }
}
