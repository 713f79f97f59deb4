/*
 * Music share content: playback URLs, extra info and an optional thumbnail image built from a file
 * path. prepareThumb converts that image into the base thumbnail bytes.
 */
package com.eltalix.yanxishe.wxshare.shareobj;

import android.text.TextUtils;

/**
 * 微信音乐分享对象
 *
 */
public class MusicShareObject extends BaseShareObj {
    private String musicUrl;

    private String extraInfo;

    private String musicLowBandUrl;

    private String musicDataUrl;


    private IMGObj thumbImage;

    /**
     * Skipped when no thumbnail path was set, leaving the base thumbnail as it was.
     */
    @Override
    public void prepareThumb(IMGObj.ShareImgConfig shareImgConfig) throws Exception {
        if(thumbImage != null){
            thumbImage.prepareThumb(shareImgConfig);
            setThumbData( thumbImage.getThumbData());
        }
    }

    /**
     * Passes when either the normal or the low-band music URL is non-empty. TextUtils.isEmpty
     * counts both null and "" as missing, so two null URLs throw.
     */
    @Override
    public boolean validate() throws Exception {
//        实际不需要musicDataUrl
        if(TextUtils.isEmpty(musicUrl) && TextUtils.isEmpty(musicLowBandUrl)) throw  new Exception("音频网页的 URL 地址为空");
        return true;
    }

    public IMGObj getThumbImage() {
        return thumbImage;
    }

    public String getMusicDataUrl() {
        return musicDataUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }


    public String getExtraInfo() {
        return extraInfo;
    }

    public String getMusicLowBandUrl() {
        return musicLowBandUrl;
    }


    /**
     * Each call builds a new IMGObj from the path and replaces any earlier thumbnail image.
     */
    public void setThumbImagePath(String thumbImagePath) {
        this.thumbImage = new IMGObj(thumbImagePath);
    }

    public void setMusicDataUrl(String musicDataUrl) {
        this.musicDataUrl = musicDataUrl;
    }
    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }
}
