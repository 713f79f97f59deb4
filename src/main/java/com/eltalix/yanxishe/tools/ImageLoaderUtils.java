/*
 * Loads images with Glide, adding to the inherited loaders three things: a bitmap fetch that
 * reports through a callback or a Handler, a load into a zoomable view, and short aliases. Both
 * getBitmap forms end in loadBitmap, and the aliases forward to inherited methods.
 */
package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

/**
 * The older generation's image loads: {@link com.eltalix.bugatti.ImageLoaderUtils}' Glide loads
 * (and its {@code ImageLoadListener}) under this package and the short names its callers use.
 */
public class ImageLoaderUtils extends com.eltalix.bugatti.ImageLoaderUtils {

    /**
     * callback may be null. The application context ties the request to the app rather than to an
     * activity, so stopping a screen does not cancel it. onLoadCleared holds nothing, as no
     * reference to the bitmap is kept here.
     */
    public static void loadBitmap(final Context context, final String url, final ImageLoadCallback callback) {
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Log.v("ImageLoaderUtils", "bitmap onSuccess");
                        if (callback != null) callback.onSuccess(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (callback != null) callback.onFail();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    public interface ImageLoadCallback {
        void onSuccess(Bitmap bitmap);
        void onFail();
    }

    /**
     * The listener goes straight to loadBitmap and gets its onSuccess and onFail calls.
     */
    public static void getBitmap(Context context, String url, ImageLoadListener listener) {
        loadBitmap(context, url, listener);
    }

    /**
     * Answers on the handler: message 9999 with the bitmap, or 9998 when the load fails.
     */
    public static void getBitmap(Context context, String url, final Handler handler) {
        loadBitmap(context, url, new ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // Message.obj carries the bitmap. If the load is cleared before it finishes, no
                // message is sent.
                handler.sendMessage(handler.obtainMessage(9999, bitmap));
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(9998);
            }
        });
    }

    /**
     * loadImageNoAn and loadImageSDNoAn both forward to loadImageNoAnimation; the other aliases
     * below forward to the inherited loaders named in their bodies.
     */
    public static void loadImageNoAn(Context context, String url, ImageView view, int defaultResId) {
        loadImageNoAnimation(context, url, view, defaultResId);
    }

    public static void loadImageSD(Context context, String url, ImageView view, int defaultResId) {
        loadImageWithPlaceholder(context, url, view, defaultResId);
    }

    public static void loadImageSDNoAn(Context context, String url, ImageView view, int defaultResId) {
        loadImageNoAnimation(context, url, view, defaultResId);
    }

    public static void loadImageNoCompression(Context context, String url, ImageView view, int defaultResId) {
        loadArgbBitmapWithPlaceholder(context, url, view, defaultResId);
    }

    public static void loadImageWithErrorDefault(Context context, String url, ImageView view, int defaultResId) {
        loadImageWithError(context, url, view, defaultResId);
    }

    /** Loads into a zoomable view, then has its attacher fit the new image. */
    public static void loadImage(Context context, String url, ImageView view, int defaultResId,
                                 final PhotoViewAttacher attacher) {
        // Both listener methods return false, so Glide goes on with its normal handling and sets
        // the drawable on the view. attacher must be non-null when a load succeeds.
        Glide.with(context).load(url).placeholder(defaultResId).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                attacher.update();
                return false;
            }
        }).into(view);
    }
}
