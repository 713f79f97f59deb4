/*
 * Image view that loads remote images, with no rounding. A Uri goes straight to Glide. A String
 * URL goes through ImageLoader2, with this view's context and the view itself as the target. The
 * String setters differ in three ways: whether a placeholder is passed (none, or one from the
 * caller), whether a width and height are requested, and whether the call goes through displayArgb
 * instead of displayImage.
 */
package com.eltalix.bugatti.webimg;

import app.permission.ImageLoader2;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * 带加载网络图片功能的ImageView
 */

public class WebImageView extends AppCompatImageView {
    public WebImageView(Context context) {
        super(context);
    }

    public void setImageUrl(Uri uri) {
        // This is the only setter that skips ImageLoader2. Glide is bound to the view's context
        // and plays a 300 ms cross-fade when the image is set.
        Glide.with(getContext()).load(uri)
                .dontAnimate()
                .transition(new DrawableTransitionOptions().crossFade(300)).into(this);
    }

    public void setImageUrlRes(final String url, @DrawableRes int defaultResource) {

                    ImageLoader2.displayImagePlaceholder(getContext(), url, this, defaultResource);

    }
    public void setImageUrlResized(final String url, @DrawableRes int defaultResource, int w, int h) {

        ImageLoader2.displayImageSized(getContext(), url, this, defaultResource, w, h);
    }

    public void setImageUrl(final String url) {

                    // Passes no placeholder resource, unlike setImageUrlRes and
                    // setImageUrlResized.
                    ImageLoader2.displayImage(getContext(), url, this);

    }

    public void setImageUrlNoCompression(String url) {
        ImageLoader2.displayArgb(getContext(), url, this);

    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
