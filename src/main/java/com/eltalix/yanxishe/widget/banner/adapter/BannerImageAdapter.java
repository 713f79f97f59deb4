/*
 * Banner adapter whose pages are full-size ImageViews cropped to fill the page; subclasses still
 * supply onBindView. The single-argument super call uses the base adapter's default visibleCount
 * of 2.
 */
package com.eltalix.yanxishe.widget.banner.adapter;

import app.view.ViewHelper;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltalix.yanxishe.widget.banner.holder.BannerImageHolder;

import java.util.List;

public abstract class BannerImageAdapter<T> extends BannerAdapter<T, BannerImageHolder> {
    private final int radius;

    public BannerImageAdapter(List<T> mDatas, int playPadding) {
        super(mDatas);
        // The second constructor argument becomes the outline radius; only a positive value is
        // passed to setRoundedOutline.
        this.radius = playPadding;
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (radius > 0) {
            ViewHelper.setRoundedOutline(imageView, radius);
        }

        return new BannerImageHolder(imageView);
    }
}
