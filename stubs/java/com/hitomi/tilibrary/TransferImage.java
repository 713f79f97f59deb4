/*
 * Stand-in for Transferee's image viewer (com.hitomi.tilibrary), which no Maven repository serves: the members
 * the app calls. show() lays the picture at the origin index over the whole window on the given background,
 * loaded by Glide; a tap closes it, a long press calls the listener with that index. No transition animation.
 */
package com.hitomi.tilibrary;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class TransferImage extends FrameLayout {

    private final ImageView imageView;
    private Builder config;

    private TransferImage(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(v -> dismiss());
        imageView.setOnLongClickListener(v -> {
            if (config != null && config.longClickListener != null) {
                config.longClickListener.onLongClick(config.originIndex);
            }
            return true;
        });
    }

    /** A new viewer for the given activity; nothing is shown until a builder sets it up and shows it. */
    public static TransferImage getDefault(Context context) {
        return new TransferImage(context);
    }

    /** Removes the viewer from the window; nothing happens when it is not shown. */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void show() {
        if (config == null || !(getContext() instanceof Activity) || getParent() != null) {
            return;
        }
        setBackgroundColor(config.backgroundColor);
        String[] urls = config.imageUrls;
        int index = urls == null || urls.length == 0 ? -1 : Math.min(Math.max(config.originIndex, 0), urls.length - 1);
        if (index >= 0) {
            Glide.with(getContext()).load(urls[index]).into(imageView);
        } else if (config.originImages != null && config.originImages.length > 0 && config.originImages[0] != null) {
            imageView.setImageDrawable(config.originImages[0].getDrawable());
        }
        ViewGroup root = ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static class Builder {
        private int backgroundColor;
        private ImageView[] originImages;
        private String[] imageUrls;
        private int originIndex;
        private TransferPagerAdapter.OnLongClickListener longClickListener;

        public Builder(Context context) {
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setOriginImages(ImageView... images) {
            originImages = images;
            return this;
        }

        public Builder setImageUrls(String... urls) {
            imageUrls = urls;
            return this;
        }

        public Builder setOriginIndex(int index) {
            originIndex = index;
            return this;
        }

        public Builder setOnLongClickListener(TransferPagerAdapter.OnLongClickListener listener) {
            longClickListener = listener;
            return this;
        }

        /** Hands this configuration to the viewer and returns it, ready to show. */
        public TransferImage setup(TransferImage transferImage) {
            transferImage.config = this;
            return transferImage;
        }
    }
}
