/*
 * A Glide bitmap transformation that first shrinks the decoded bitmap by an integer sample factor
 * and then blurs that smaller copy with Blur.blur at the given radius. Radius and sample size
 * together form its disk-cache key.
 */
package com.eltalix.bugatti;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.eltalix.bugatti.blur.Blur;

import java.security.MessageDigest;

public class GlideBlurformation extends BitmapTransformation {

    private int radius;
    private int sampleSize;
    private Context context;

    public GlideBlurformation(Context context, int radius, int sampleSize) {
        this.context = context;
        this.radius = radius;
        // Values below 1 are clamped to 1, so the scale ratio is at most one and never divides by
        // zero.
        this.sampleSize = sampleSize < 1 ? 1 : sampleSize;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Log.v("GlideBlurformation", Thread.currentThread().getName());
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        float ratio = sampleSize == 0 ? 1 : (1.0f / sampleSize);
        // The casts truncate. For example, a 1080x720 bitmap with sampleSize 4 gives ratio 0.25
        // and a 270x180 copy.
        int scaledWidth = (int) (width * ratio);
        int scaledHeight = (int) (height * ratio);

        Bitmap source = Bitmap.createScaledBitmap(toTransform, scaledWidth, scaledHeight, false);

        return Blur.blur(context, source, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key changes with radius or sampleSize, so Glide does not return a cached blur that
        // was made with other settings.
        messageDigest.update(("com.eltalix.bugatti.GlideBlurformation." + radius + "." + sampleSize).getBytes(CHARSET));
    }
}
