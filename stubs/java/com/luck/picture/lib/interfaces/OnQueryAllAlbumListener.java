package com.luck.picture.lib.interfaces;

import java.util.List;

/**
 * Stand-in of PictureSelector's album-list callback (see README): the albums found.
 */
public interface OnQueryAllAlbumListener<T> {
    void onComplete(List<T> data);
}
