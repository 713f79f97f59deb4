package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stands in for PictureSelector's image-loading engine, with the members the app's engine
 * implements: pauseRequests pauses and resumeRequests resumes the loads of a page, loadImage loads an
 * image (fitted to a size, or as it is), loadAlbumCover an album cover, loadGridImage a grid item.
 */
public interface ImageEngine {
    void pauseRequests(Context context);

    void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight);

    void loadImage(Context context, String url, ImageView imageView);

    void resumeRequests(Context context);

    void loadAlbumCover(Context context, String url, ImageView imageView);

    void loadGridImage(Context context, String url, ImageView imageView);
}
