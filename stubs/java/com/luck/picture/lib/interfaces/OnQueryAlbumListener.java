package com.luck.picture.lib.interfaces;

/**
 * Stand-in of PictureSelector's single-result callback (see README): the first album, or null.
 */
public interface OnQueryAlbumListener<T> {
    void onComplete(T result);
}
