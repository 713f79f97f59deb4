package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoaderUtils {

    /**
     * The application context ties the request to the app lifecycle rather than the caller's, so
     * destroying an activity does not cancel it.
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
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (callback != null) callback.onFail();

                    }
                });
    }

    public interface ImageLoadCallback {
        void onSuccess(Bitmap bitmap);
        void onFail();
    }


}
