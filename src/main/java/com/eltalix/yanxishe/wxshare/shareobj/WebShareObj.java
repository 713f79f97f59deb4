/*
 * Web-page share content: a page URL, a title and an optional thumbnail image. prepareThumb
 * converts the image into the base thumbnail bytes.
 */
package com.eltalix.yanxishe.wxshare.shareobj;

import android.text.TextUtils;

/**
 * 网页分享obj
 */
public class WebShareObj extends BaseShareObj {
    private String webUrl;
    //图标的obj
    private IMGObj thumbImage;



    public WebShareObj(String pageUrl) {
        this.webUrl = pageUrl;
    }

    @Override
    public void prepareThumb(IMGObj.ShareImgConfig shareImgConfig) throws Exception {
        if(thumbImage != null){
            thumbImage.prepareThumb(shareImgConfig);
            setThumbData( thumbImage.getThumbData());
        }
    }

    @Override
    public boolean validate() throws Exception {
        if(TextUtils.isEmpty(title)) throw  new Exception("标题不能为空");
        if(TextUtils.isEmpty(webUrl)) throw  new Exception("h5地址不能为空");
        if(!webUrl.startsWith("http")) throw  new Exception("h5地址应以http 开头");
        return true;
    }

    public IMGObj getThumbImage() {
        return thumbImage;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setThumbImage(IMGObj thumbImage) {
        this.thumbImage = thumbImage;
    }
}
