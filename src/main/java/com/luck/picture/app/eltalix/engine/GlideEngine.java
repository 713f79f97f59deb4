/*
 * Loads images for the PictureSelector library through Glide, as one shared instance obtained from
 * getInstance. The pause and resume calls forward to Glide's request manager for the given
 * context. Each load method asks for a different size and transformation before binding the result
 * to an ImageView.
 */
package com.luck.picture.app.eltalix.engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * @describe：自定义Glide加载引擎
 */
public class GlideEngine implements ImageEngine {

    /**
     * A private constructor leaves the holder's instance as the only one.
     */
    private GlideEngine() {

    }

    private static final class GlideEngineHolder {
        static final GlideEngine instance = new GlideEngine();
    }

    public static GlideEngine getInstance() {
        return GlideEngine.GlideEngineHolder.instance;
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    /**
     * Each load runs only when ActivityCompatHelper.assertValidRequest(context) returns true.
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        // override caps the decoded size at maxWidth by maxHeight. The raw RequestBuilder cast
        // only adapts the type returned by override for into.
        if (ActivityCompatHelper.assertValidRequest(context))
            ((RequestBuilder) Glide.with(context).load(url).override(maxWidth, maxHeight)).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (ActivityCompatHelper.assertValidRequest(context))
            Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // Loads the cover as a bitmap. It asks for 180x180 and then scales by 0.5, so the decode
        // target is about 90x90. It center-crops first and rounds the corners with radius 8
        // afterwards, so the corners are cut from the cropped square. The placeholder shows until
        // the load completes.
        if (ActivityCompatHelper.assertValidRequest(context))
            Glide.with(context).asBitmap()
                    .load(url)
                    .override(180, 180)
                    .sizeMultiplier(0.5f)
                    .transform(new CenterCrop(), new RoundedCorners(8))
                    .placeholder(R.drawable.ps_image_placeholder)
                    .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells request 200x200 center-cropped. There is no asBitmap here, so Glide picks the
        // drawable type from the source.
        if (ActivityCompatHelper.assertValidRequest(context))
            Glide.with(context).load(url).override(200, 200).centerCrop()
                    .placeholder(R.drawable.ps_image_placeholder)
                    .into(imageView);
    }

}
