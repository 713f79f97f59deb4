package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stands in for PictureSelector's image-loading engine, under the shrunk names the app's engine
 * implements: a pauses and d resumes the loads of a page, b loads an image fitted to a size, c loads
 * an image, e an album cover, f a grid item.
 */
public interface ImageEngine {
    void a(Context context);

    void b(Context context, ImageView imageView, String url, int maxWidth, int maxHeight);

    void c(Context context, String url, ImageView imageView);

    void d(Context context);

    void e(Context context, String url, ImageView imageView);

    void f(Context context, String url, ImageView imageView);
}
