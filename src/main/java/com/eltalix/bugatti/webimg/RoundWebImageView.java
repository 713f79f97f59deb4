/*
 * Rounded image view, built on the RoundedImageView library, that hands URL loading to
 * ImageLoader2. Each call passes the view's own context and the view itself as the target. The
 * String setters differ in the placeholder they pass, either one chosen by the caller or the app's
 * default avatar, and the sized setter also forwards a width and height.
 */
package com.eltalix.bugatti.webimg;

import app.permission.ImageLoader2;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.eltalix.bugatti.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RoundWebImageView extends RoundedImageView {
    public RoundWebImageView(Context context) {
        super(context);
    }

    public void setImageUrl(Uri uri) {

    }

    public void setImageUrlRes(String url, @DrawableRes int defaultResource) {
        ImageLoader2.displayImagePlaceholder(getContext(), url, this, defaultResource);
    }

    /**
     * w and h are passed to ImageLoader2.displayImageSized unchanged.
     */
    public void setImageUrlResized(String url, int defaultResource, int w, int h) {
        ImageLoader2.displayImageSized(getContext(), url, this, defaultResource, w, h);
    }

    public void setImageUrl(String url) {
            // Passes the default avatar mipmap as the placeholder, where setImageUrlRes lets the
            // caller choose one.
            ImageLoader2.displayImagePlaceholder(getContext(), url, this, R.mipmap.ic_default_avatar);
    }

    public void setImageUrlNoCompression(String url) {
    }

    /**
     * Android calls this two-argument constructor when the view is inflated from an XML layout;
     * the attributes go to RoundedImageView unchanged.
     */
    public RoundWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundWebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
