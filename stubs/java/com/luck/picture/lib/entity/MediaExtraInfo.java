package com.luck.picture.lib.entity;

/**
 * Stands in for PictureSelector's media size answer (com.luck.picture.lib.entity.MediaExtraInfo): width and height,
 * 0 when unknown, and a video's frame image; i, f and h are the shrunk setters of width, height and the frame's path.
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

    public void i(int width) {
        this.width = width;
    }

    public void f(int height) {
        this.height = height;
    }

    public void h(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }
}
