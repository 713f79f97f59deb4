package com.luck.picture.lib.entity;

/**
 * Stands in for PictureSelector's picked media item (com.luck.picture.lib.entity.LocalMedia), with the members the
 * app calls under their shrunk names: d() the available path, E() the mime type, G() the original path, K() the
 * real path, L() the sandbox path, M() the size in bytes, n() the compress path; width and height.
 */
public class LocalMedia {

    private final String path;
    private final String mimeType;
    private final long size;
    private final int width;
    private final int height;

    public LocalMedia(String path, String mimeType, long size, int width, int height) {
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    /** The path to hand on: nothing here is compressed or copied to a sandbox, so the original one. */
    public String d() {
        return path;
    }

    public String E() {
        return mimeType;
    }

    public String G() {
        return path;
    }

    public String K() {
        return path;
    }

    /** No sandbox copy is made. */
    public String L() {
        return null;
    }

    public long M() {
        return size;
    }

    /** No compressed copy is made. */
    public String n() {
        return null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
