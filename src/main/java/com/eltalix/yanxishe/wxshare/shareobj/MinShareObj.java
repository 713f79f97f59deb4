/*
 * Mini-program share content: the program type, id, path and a page URL, plus an optional
 * thumbnail image. prepareThumb turns that image into thumbnail bytes and copies them into the
 * base object. Call it before getThumbData.
 */
package com.eltalix.yanxishe.wxshare.shareobj;

import android.text.TextUtils;

/**
 * 微信小程序分享
 */
public class MinShareObj extends BaseShareObj {

    //代表小程序跳转方式类型
    private int miniProgramType;
    //小程序的id
    private String userName;
    //小程序地址
    private String path;
    //目标webpage地址
    private String pageUrl;
    //图标的obj
    private IMGObj thumbImage;


    public MinShareObj(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * With no thumbnail image this does nothing, so the base thumbnail keeps any bytes set earlier
     * through setThumbData. Exceptions from the image's own preparation pass straight to the
     * caller.
     */
    @Override
    public void prepareThumb(IMGObj.ShareImgConfig shareImgConfig) throws Exception {
        if(thumbImage != null){
            thumbImage.prepareThumb(shareImgConfig);
            setThumbData( thumbImage.getThumbData());
        }
    }

    /**
     * Only the page URL is checked. The user name, path and thumbnail may stay null, and the type
     * stays 0 unless it is set.
     */
    @Override
    public boolean validate() throws Exception {
        if(TextUtils.isEmpty(pageUrl)) throw  new Exception("小程序地址为空");
        return true;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setThumbImage(IMGObj thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
