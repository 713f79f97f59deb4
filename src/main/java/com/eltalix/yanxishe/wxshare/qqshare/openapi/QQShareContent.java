/*
 * Builds the parameter Bundle for the QQ share API from a generic share object. Callers should use
 * buildBundle, which runs the base conversion and then adds the cflag entry and an optional
 * appName. The per-type methods fill req_type and the content keys. Mini-program objects yield
 * null, which QQShareHandler reports as an unsupported type.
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

/**
 * 类的描述: QQ官方分享内容转换
 */
public class QQShareContent extends BaseShareContent<Bundle> {

    /**
     * Selects the cflag value that buildBundle writes: 2 when true, 1 when false.
     */
    private final boolean hideQZone;
    private final String appName;
    public QQShareContent(IShareObj shareObj, boolean hideQZone, String appName) {
        super(shareObj);
        this.hideQZone = hideQZone;
        this.appName = appName;
    }

    /**
     * Extra keys are added only after a successful conversion, so a null result passes straight
     * through. appName is skipped when it is null or empty, since TextUtils.isEmpty covers both
     * cases.
     */
    public Bundle buildBundle() {
        Bundle result = super.convert();
        if(result != null){
            if(hideQZone){
                result.putInt("cflag", 2);
            }else {
                result.putInt("cflag", 1);
            }

            if(!TextUtils.isEmpty(appName)){
                result.putString("appName", appName);
            }
        }
        return result;
    }

    @Override
    protected Bundle convertImg(IMGShareObj imgShareObj) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        // Uses the image's local file path rather than a URI.
        params.putString("imageLocalUrl", imgShareObj.getImagePath());
        return params;
    }

    @Override
    protected Bundle convertMusic(MusicShareObject musicShareObj) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 2);
        bundle.putString("title", musicShareObj.getTitle());
        bundle.putString("summary",  musicShareObj.getDescription());
        // targetUrl takes the music page URL and audio_url takes the data URL; the thumbnail path
        // is added only when a thumbnail exists.
        bundle.putString("targetUrl",  musicShareObj.getMusicUrl());
        if(musicShareObj.getThumbImage() != null){
            bundle.putString("imageUrl",  musicShareObj.getThumbImage().getImagePath());
        }
        bundle.putString("audio_url",  musicShareObj.getMusicDataUrl());
        return bundle;
    }

    @Override
    protected Bundle convertWeb(WebShareObj webShareObj) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", webShareObj.getTitle());
        bundle.putString("summary", webShareObj.getDescription());
        bundle.putString("targetUrl", webShareObj.getWebUrl());
        if(webShareObj.getThumbImage() != null){
            bundle.putString("imageUrl", webShareObj.getThumbImage().getImagePath());
        }
        return bundle;
    }

    @Override
    protected Bundle convertMin(MinShareObj minShareUObj) {
        return null;
    }
}
