/*
 * Rounded image view that fetches its picture by URL through ImageLoaderUtils.
 */
package com.eltalix.yanxishe.widget.webimg;

import android.content.Context;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class RoundWebImageView extends RoundedImageView implements IWebImageView {



    public RoundWebImageView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one layout inflation uses, so the view can be declared
     * in XML.
     */
    public RoundWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundWebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Always passes the fixed R.mipmap.ic_avatar_dark resource to loadImageWithErrorDefault, so
     * callers cannot pick it here; use the two-argument form to choose the drawable.
     */
    @Override
    public void setImageUrl(String url) {
        ImageLoaderUtils.loadImageWithErrorDefault(getContext(), url, this, R.mipmap.ic_avatar_dark);
    }

    @Override
    public void setImageUrl(String url, @DrawableRes int defaultDrawableId) {
        ImageLoaderUtils.loadImage(getContext(), url, this, defaultDrawableId);
    }
}
