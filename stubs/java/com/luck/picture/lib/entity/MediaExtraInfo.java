package com.luck.picture.lib.entity;

/**
 * Stands in for PictureSelector's media size answer (com.luck.picture.lib.entity.MediaExtraInfo): width and height,
 * 0 when unknown, and a video's frame image (setVideoThumbnail).
 */
public class MediaExtraInfo {

    private int width;
    private int height;
    private String videoThumbnail;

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

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }
}
