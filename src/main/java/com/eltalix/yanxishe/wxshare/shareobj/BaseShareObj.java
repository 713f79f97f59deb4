/*
 * Holds the title, description and thumbnail bytes that every share object carries. Subclasses
 * supply prepareThumb and validate.
 */
package com.eltalix.yanxishe.wxshare.shareobj;

/**
 * 基本的分享内容
 */

public abstract class BaseShareObj implements IShareObj{
    protected String title;
    protected String description;
    /**
     * Stays null until setThumbData is called, either directly by a caller or from a subclass's
     * prepareThumb.
     */
    private byte[] thumbData;

    @Override
    public byte[] getThumbData() {
        return thumbData;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
