/*
 * Multi-list entry that carries a ShortVideo together with the week id, page type, position,
 * divider flag and share word. It implements IBaseMultiItemEntity but adds no behaviour of its
 * own: each getter returns its field unchanged, including null for unset strings.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class ShortVideoItem implements IBaseMultiItemEntity {
    private ShortVideo mShortVideo;

    private String weekId;

    /**
     * Kept as a raw int; no set of allowed values is checked here, so any int is stored.
     */
    private int pageType;

    private int position;

    /**
     * Defaults to false, so a divider is off until setShowDivider(true) is called.
     */
    private boolean isShowDivider;

    private String shareWord;

    public int getPageType() {
        return pageType;
    }

    public int getPosition() {
        return position;
    }

    public String getShareWord() {
        return shareWord;
    }

    public ShortVideo getShortVideo() {
        return mShortVideo;
    }

    public String getWeekId() {
        return weekId;
    }

    public boolean isShowDivider() {
        return isShowDivider;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShareWord(String shareWord) {
        this.shareWord = shareWord;
    }

    public void setShortVideo(ShortVideo shortVideo) {
        this.mShortVideo = shortVideo;
    }

    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }

    public void setWeekId(String weekId) {
        this.weekId = weekId;
    }
}
