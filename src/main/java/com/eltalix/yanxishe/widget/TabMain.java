/*
 * Builds a frame holding a full-size Lottie view, a full-size image view and a 16 px red dot in
 * the top end corner. It shows the animation or the image, whichever setter ran last. The tab is
 * known by its tag, which also becomes its content description. The selection methods compare a
 * given tag with it to select, play or rewind the animation. A failure listener passed with a
 * Lottie URL hears of a load failure at most once.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import app.permission.ImageLoader2;

/**
 * One bottom tab of the main screen: its icon as a Lottie animation (an asset or a URL) or a plain
 * image, a red dot, and the selected state of the tab whose tag it carries.
 */
public class TabMain extends FrameLayout {

    public interface OnWrappedFailureListener {
        void onWrappedFailure(TabMain tab);
    }

    private final LottieAnimationView lottieView;
    private final ImageView imageView;
    private final View pointView;
    private OnWrappedFailureListener failureListener;

    public TabMain(Context context) {
        this(context, null);
    }

    public TabMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        lottieView = new LottieAnimationView(context);
        // The listener is read and cleared before it is called. One failure is therefore reported
        // once, and a later failure without a new setLottieUrl is only logged.
        lottieView.setFailureListener(result -> {
            Log.w("TabMain", "tab icon failed to load: " + getTag(), result);
            OnWrappedFailureListener listener = failureListener;
            failureListener = null;
            if (listener != null) {
                listener.onWrappedFailure(this);
            }
        });
        addView(lottieView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointView = new View(context);
        pointView.setBackgroundColor(Color.RED);
        pointView.setVisibility(GONE);
        // 16 × 16 is in pixels here, not dp.
        addView(pointView, new LayoutParams(16, 16, Gravity.TOP | Gravity.END));
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        setContentDescription(tag == null ? null : tag.toString());
    }

    public void setPointVisibility(boolean visible) {
        pointView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setImageUrl(String url) {
        lottieView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        ImageLoader2.displayImage(getContext(), url, imageView);
    }

    public void setLottieUrl(String url, String cacheKey, boolean loop, OnWrappedFailureListener listener) {
        imageView.setVisibility(GONE);
        lottieView.setVisibility(VISIBLE);
        failureListener = listener;
        // A looping URL animation repeats forever and starts at once. A non-looping one plays a
        // single time, and only when the tab is selected or played by tag.
        lottieView.setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
        lottieView.setAnimationFromUrl(url, cacheKey);
        if (loop) {
            lottieView.playAnimation();
        }
    }

    public void setLotileRes(String assetName) {
        imageView.setVisibility(GONE);
        lottieView.setVisibility(VISIBLE);
        // With the listener cleared, a failure of this asset is only logged, and a listener left
        // from an earlier URL is not called.
        failureListener = null;
        lottieView.setRepeatCount(0);
        lottieView.setAnimation(assetName);
    }

    public void setPlayAnimationByTag(String tag) {
        // A null tag becomes the text "null" here, so a null argument never matches it.
        if (TextUtils.equals(tag, String.valueOf(getTag()))) {
            lottieView.playAnimation();
        }
    }

    /**
     * Selects this tab when the tag is its own (playing its animation), and unselects it otherwise.
     */
    public void setTabSelectedByTag(String tag) {
        // The selected state also applies to the child views that follow it, such as the image
        // view's state-based drawables.
        boolean selected = TextUtils.equals(tag, String.valueOf(getTag()));
        setSelected(selected);
        if (selected) {
            lottieView.playAnimation();
        } else {
            // Cancelling and rewinding to progress 0 returns the icon to its first frame.
            lottieView.cancelAnimation();
            lottieView.setProgress(0f);
        }
    }
}
