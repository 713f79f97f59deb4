/*
 * Routes each short-named call to an ImageLoaderUtils load, or builds its own Glide request for
 * the circle and bitmap forms. The placeholder forms differ only in name, while the avatar forms
 * all end in loadCircle. The bitmap path hands Glide a CustomTarget that forwards success or
 * failure to a BitmapCallback. load with a LoadCallback adapts that callback onto BitmapCallback,
 * so both callback styles share one request and the same null-context rule.
 */
package com.eltalix.bugatti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * {@link ImageLoaderUtils} under the name and short forms the older generation's files call:
 * {@code load}/{@code display}/{@code loadImage} with a placeholder are its placeholder load, the
 * avatar forms crop to a circle, and the bitmap forms hand the decoded bitmap to a callback.
 */
public class ImageLoader extends ImageLoaderUtils {

    /** Receives the bitmap of {@link #loadBitmap(Context, String, BitmapCallback)}. */
    public interface BitmapCallback {
        /**
         * Gets the decoded bitmap, not a view, so the caller decides where it goes.
         */
        void onBitmapLoaded(Bitmap bitmap);

        /**
         * Called instead of onBitmapLoaded when Glide fails; no reason is passed on.
         */
        void onLoadFailed();
    }

    /**
     * Adds no methods, so it can be passed anywhere a BitmapCallback is expected.
     */
    public interface ImageLoadListener extends BitmapCallback {
    }

    public interface Callback extends BitmapCallback {
    }

    /** Receives the bitmap of {@link #load(Context, String, LoadCallback)}. */
    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);

        void onLoadFailed();
    }

    /**
     * Width and height go to the inherited sized load along with the placeholder.
     */
    public static void loadImage(Context context, String url, ImageView view, @DrawableRes int placeholder, int width, int height) {
        loadImageWithSizeAndPlaceholder(context, url, view, placeholder, width, height);
    }

    public static void loadImage(Context context, @DrawableRes int resId, ImageView view) {
        loadResource(context, resId, view);
    }

    public static void load(Context context, String url, ImageView view) {
        // With a String url this resolves to the inherited three-argument loadImage, not to either
        // overload declared here.
        loadImage(context, url, view);
    }

    public static void load(Context context, String url, ImageView view, @DrawableRes int placeholder) {
        loadImageWithPlaceholder(context, url, view, placeholder);
    }

    /**
     * A raw RequestListener is passed through unchanged to the inherited listener load.
     */
    public static void load(Context context, String url, ImageView view, RequestListener listener) {
        loadImageWithListener(context, url, view, listener);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView view, @DrawableRes int placeholder) {
        loadImageWithPlaceholder(context, url, view, placeholder);
    }

    public static void display(Context context, String url, ImageView view, @DrawableRes int placeholder) {
        loadImageWithPlaceholder(context, url, view, placeholder);
    }

    /**
     * Applies no tint: it is the same placeholder load as display.
     */
    public static void displayTinted(Context context, String url, ImageView view, @DrawableRes int placeholder) {
        loadImageWithPlaceholder(context, url, view, placeholder);
    }

    public static void displayImage(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    public static void displayImage(Context context, String url, ImageView view, @DrawableRes int placeholder) {
        loadImageWithPlaceholder(context, url, view, placeholder);
    }

    /** Loads url cropped to a circle, showing placeholder while it loads and when it fails. */
    public static void loadCircle(Context context, String url, ImageView view, @DrawableRes int placeholder) {
        // With no context or view the call ends silently, and not even the placeholder is shown.
        if (context == null || view == null) {
            return;
        }
        // The url passes through toWebpUrl first, and the one placeholder covers both loading and
        // error.
        Glide.with(context).load(toWebpUrl(url)).circleCrop().placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadCircleImage(Context context, String url, ImageView view, @DrawableRes int placeholder) {
        loadCircle(context, url, view, placeholder);
    }

    public static void loadAvatar(Context context, String url, ImageView view, @DrawableRes int placeholder) {
        loadCircle(context, url, view, placeholder);
    }

    /** Synchronous: not on the UI thread. Null when the load fails. */
    public static Bitmap loadBitmap(Context context, String url) {
        // Blocks until the bitmap is decoded.
        return loadBitmapSync(context, url);
    }

    public static void loadBitmap(Context context, String url, BitmapCallback callback) {
        // Without a context the callback is never called, neither for success nor for failure.
        if (context == null) {
            return;
        }
        // Unlike loadCircle, the url is loaded as given, with no toWebpUrl step.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed();
            }

            // The target holds no view, so there is nothing to clear here.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void load(Context context, String url, LoadCallback callback) {
        // Wrapping keeps one Glide path for both callback styles.
        loadBitmap(context, url, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                callback.onLoaded(bitmap);
            }

            @Override
            public void onLoadFailed() {
                callback.onLoadFailed();
            }
        });
    }
}
