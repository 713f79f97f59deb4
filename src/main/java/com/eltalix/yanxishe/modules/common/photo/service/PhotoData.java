package com.eltalix.yanxishe.modules.common.photo.service;

import java.io.Serializable;

/**
 * One local image as the photo service indexes it: its file path, size and MediaStore id.
 * Serializable, because {@link RemoteCollectionData} writes its lists into a Parcel.
 */
public class PhotoData implements Serializable {

    public String path;

    public int width;

    public int height;

    public int id;

    public PhotoData(String path, int width, int height, int id) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.id = id;
    }
}
