package com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;

import java.io.Serializable;

import image.ImageInfo2;

/**
 * A picture sent in a room's chat, as the list shows it: the sender, the picture (a local path
 * until its upload gives a URL) with its size, and whether the upload is running or done.
 */
public class UIMessageImg extends UIMessageBase implements Serializable {
    private String userId;
    private String userName;
    private Label lableInfo;
    private String imgUrl;
    private int imgWidth;
    private int imgHeight;
    private boolean uploading;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The sender's name followed by ": ", or "" when there is none. */
    public String getUiUserName() {
        if (TextUtils.isEmpty(userName)) {
            return "";
        }
        return userName.endsWith(": ") ? userName : userName + ": ";
    }

    public Label getLableInfo() {
        return lableInfo;
    }

    public void setLableInfo(Label lableInfo) {
        this.lableInfo = lableInfo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    /** Uploaded once the picture has a web address instead of its local path. */
    public boolean isUploadSuccess() {
        return imgUrl != null && imgUrl.startsWith("http");
    }

    /** The local picture again, for a new upload after a failed one. */
    public ImageInfo2 reCreateLocalPicInfo() {
        ImageInfo2 info = new ImageInfo2();
        info.setPath(imgUrl);
        info.setWidth(imgWidth);
        info.setHeight(imgHeight);
        return info;
    }
}
