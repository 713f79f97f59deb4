// Stands in for hedgehog RatingBar (com.hedgehog.ratingbar): RatingBar, a row of five stars; a tap on a star sets
// the rating (with half stars on, a second tap on the same star makes it half) and tells the listener.
// Stars are plain colour placeholders unless a drawable is given.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private OnRatingChangeListener onRatingChangeListener;
    private boolean halfStar;
    private float rating;
    private Drawable starEmpty = new ColorDrawable(0xFFDDDDDD);
    private Drawable starFill = new ColorDrawable(0xFFFFB300);
    private Drawable starHalf = new ColorDrawable(0xFFFFD54F);

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        // XML attributes go only to LinearLayout and are not read, though the library takes its
        // star count, drawables and half-star setting from them; here there are always five 20 dp
        // colour stars.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int index = i;
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 4;
            star.setOnClickListener(v -> {
                float value = halfStar && rating == index + 1 ? index + 0.5f : index + 1;
                setStar(value);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(value);
                }
            });
            addView(star, params);
        }
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    public void halfStar(boolean halfStar) {
        this.halfStar = halfStar;
    }

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalf = starHalfDrawable;
        setStar(rating);
    }

    public void setStar(float starCount) {
        rating = starCount;
        int full = (int) starCount;
        boolean half = starCount - full >= 0.5f;
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            star.setImageDrawable(i < full ? starFill : (i == full && half ? starHalf : starEmpty));
        }
    }
}
