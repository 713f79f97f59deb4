/*
 * Contract for shareable content: prepare the thumbnail bytes, validate, then read the title,
 * description and thumbnail.
 */
package com.eltalix.yanxishe.wxshare.shareobj;

/**
 * 分享的共同接口
 */


public interface IShareObj {
    void prepareThumb(IMGObj.ShareImgConfig shareImgConfig) throws Exception;
    byte[] getThumbData();
    boolean validate() throws Exception;
    String getDescription();
    String getTitle();
}
