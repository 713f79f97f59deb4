package com.luck.picture.lib.entity;

/**
 * Stands in for PictureSelector's media size answer (com.luck.picture.lib.entity.MediaExtraInfo): width and height,
 * 0 when unknown.
 */
public class MediaExtraInfo {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
