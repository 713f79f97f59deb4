/*
 * Records whether a web dialog page should show, with its URL and two int user types, as a
 * serializable record of plain getters and setters.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;

public class LiveH5DialogLogInfo implements Serializable {
    /**
     * Public label constant that no member of this class reads.
     */
    public static final String LIVE_H5_DIALOG = "直播间基础H5弹窗";
    /**
     * This is a separate int from userType, and the class never compares the two itself.
     */
    private int dialogUserType;
    private String pageUrl;
    private boolean shouldShow;
    private int userType;

    public int getDialogUserType() {
        return dialogUserType;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isShouldShow() {
        return shouldShow;
    }

    public void setDialogUserType(int dialogUserType) {
        this.dialogUserType = dialogUserType;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
