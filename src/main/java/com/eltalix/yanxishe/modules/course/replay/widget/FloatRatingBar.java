/*
 * Draws five stars in a horizontal row and fills them to match a rating from 0 to 5. The attribute
 * constructor reads star size, spacing, foreground and background drawables and the initial rate,
 * builds the stars with initStars, and then applies the rate. Each star is a RelativeLayout with
 * the background image as child 0 and the foreground image stacked over it as child 1. setRate
 * fills each star by setting the level of its foreground drawable, so both whole and partial stars
 * can be shown.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.common.R;

public class FloatRatingBar extends LinearLayout {
    private int starWidth;
    private int starHeight;
    private int foregroundRes;
    private int backgroundRes;
    private int starDistance;
    private float rate;

    /**
     * Leaves size, spacing and drawable ids at their field defaults of 0, and applies no rate.
     */
    public FloatRatingBar(Context context) {
        super(context);
        initStars();
    }

    public FloatRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FloatRatingBar);
        // The defaults are raw pixel values: 50 for width and height and 10 for spacing. The rate
        // defaults to 0 when unset.
        starWidth = (int) array.getDimension(R.styleable.FloatRatingBar_FloatRatingBarStarWidth, 50);

        starHeight = (int) array.getDimension(R.styleable.FloatRatingBar_FloatRatingBarStarHeight, 50);

        foregroundRes = array.getResourceId(R.styleable.FloatRatingBar_FloatRatingBarStarForegroundDrawable, 0);

        backgroundRes = array.getResourceId(R.styleable.FloatRatingBar_FloatRatingBarStarBackgroundDrawable, 0);

        starDistance = (int) array.getDimension(R.styleable.FloatRatingBar_FloatRatingBarStarDistance, 10);

        rate = array.getFloat(R.styleable.FloatRatingBar_FloatRatingBarStarRate, 0);
        // Recycled before initStars, since every value it needs has already been copied into
        // fields.
        array.recycle();
        initStars();
        setRate(rate);
    }


    /**
     * Stars are added as children 0 to 4 in order, and setRate relies on that order and on the
     * foreground being each star's second child. The first star gets no left margin, so five stars
     * take five widths plus four gaps. Every foreground starts at level 0, which is empty.
     */
    private void initStars() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            RelativeLayout star = new RelativeLayout(getContext());
            LinearLayout.LayoutParams starLayoutParams = new LayoutParams(starWidth, starHeight);
            if (i != 0) {
                starLayoutParams.leftMargin = starDistance;
            }
            addView(star, starLayoutParams);

            ImageView background = new ImageView(getContext());
            background.setImageResource(backgroundRes);
            RelativeLayout.LayoutParams bgLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            star.addView(background, bgLp);

            ImageView foreground = new ImageView(getContext());
            foreground.setImageResource(foregroundRes);
            RelativeLayout.LayoutParams fgLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            star.addView(foreground, fgLp);

            Drawable foregroundDrawable = foreground.getDrawable();
            if (foregroundDrawable != null) {
                foregroundDrawable.setLevel(0);
            }
        }
    }


    /**
     * A rate outside 0 to 5 is ignored and leaves the stars as they were. Level 10000 is the top
     * of the Drawable level range. For a rate of 3.5, stars 0 to 2 get 10000, star 3 gets (3.5 -
     * 3) × 10000 = 5000, and star 4 gets 0 because 3.5 - 4 is negative.
     */
    public void setRate(float rate) {
        if ((rate < 0.0f) || (rate > 5.0f)) {
            return;
        }

        for (int i = 0; i < 5; i++) {
            RelativeLayout star = (RelativeLayout) getChildAt(i);
            ImageView foreground = (ImageView) star.getChildAt(1);
            Drawable foregroundDrawable = foreground.getDrawable();
            // A star whose foreground resource produced no drawable is skipped.
            if (foregroundDrawable == null) {
                continue;
            }
            if (rate >= i + 1) {
                foregroundDrawable.setLevel(10000);
            } else {
                float partialStarRate = rate - i;
                if (partialStarRate > 0.0f) {
                    foregroundDrawable.setLevel((int) (partialStarRate * 10000));
                } else {
                    foregroundDrawable.setLevel(0);
                }
            }
        }
    }
}
