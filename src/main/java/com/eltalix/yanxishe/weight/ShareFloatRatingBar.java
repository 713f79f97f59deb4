/*
 * Draws five stars in a horizontal row, each a RelativeLayout with a background image and a
 * foreground image on top. A fractional rating is shown by setting the foreground drawable's level
 * between 0 and 10000 per star. Size, spacing, drawables and the first rate come from styled XML
 * attributes, and setRate can change the fill later.
 */
package com.eltalix.yanxishe.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mysong.share.R;

public class ShareFloatRatingBar extends LinearLayout {

    private int starWidth;

    private int starHeight;

    private int starDistance;

    private float rate;

    private int foregroundResId;

    private int backgroundResId;

    public ShareFloatRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShareFloatRatingBar);
        // getDimension returns its default as-is, so a missing size means 50 px stars 10 px apart,
        // about 5×50 + 4×10 = 290 px wide.
        starWidth = (int) typedArray.getDimension(R.styleable.ShareFloatRatingBar_FloatRatingBarStarWidth, 50);
        starHeight = (int) typedArray.getDimension(R.styleable.ShareFloatRatingBar_FloatRatingBarStarHeight, 50);
        foregroundResId = typedArray.getResourceId(R.styleable.ShareFloatRatingBar_FloatRatingBarStarForegroundDrawable, 0);
        backgroundResId = typedArray.getResourceId(R.styleable.ShareFloatRatingBar_FloatRatingBarStarBackgroundDrawable, 0);
        starDistance = (int) typedArray.getDimension(R.styleable.ShareFloatRatingBar_FloatRatingBarStarDistance, 10);
        rate = typedArray.getFloat(R.styleable.ShareFloatRatingBar_FloatRatingBarStarRate, 0);
        typedArray.recycle();

        buildStars();

        // The rate read from XML is applied only after buildStars has created the foreground
        // images whose levels it sets.
        setRate(rate);
    }

    public ShareFloatRatingBar(Context context) {
        super(context);

        // No attributes are read here, so size, spacing and drawable ids stay at their default of
        // 0, and no rate is applied.
        buildStars();
    }

    private void buildStars() {
        setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 5; i++) {

            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(starWidth, starHeight);
            // Only the first star has no left margin, so the gap falls between stars and not
            // before the row.
            if (i != 0) {
                layoutParams.leftMargin = starDistance;
            }

            addView(relativeLayout, layoutParams);

            ImageView background = new ImageView(getContext());
            background.setImageResource(backgroundResId);

            relativeLayout.addView(background, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            ImageView foreground = new ImageView(getContext());
            foreground.setImageResource(foregroundResId);

            // Order matters: the foreground is added second, so it draws over the background and
            // setRate finds it at child index 1.
            relativeLayout.addView(foreground, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            if (foreground.getDrawable() != null) {
                // Every star starts empty at level 0; nothing shows until a level is set, provided
                // the drawable responds to its level.
                foreground.getDrawable().setLevel(0);
            }

        }
    }

    public void setRate(float rate) {
        // A rate outside 0..5 is dropped without a word, leaving the current fill as it is.
        if (rate < 0 || rate > 5) {
            return;
        }

        for (int i = 0; i < 5; i++) {
            // This depends on buildStars: child i of the bar is star i, and child 1 of that star
            // is its foreground image.
            Drawable drawable = ((ImageView) ((RelativeLayout) getChildAt(i)).getChildAt(1)).getDrawable();
            if (drawable == null) {
                continue;
            }
            // Example: rate 3.4 fills stars 0–2 at 10000 and sets star 3 to 4000. Stars
            // after the partial one are set to 0. A whole rate such as 3 fills star 2 at 10000
            // in the else branch.
            if (rate > i + 1) {
                drawable.setLevel(10000);
            } else {
                drawable.setLevel(Math.max(0, (int) ((rate - i) * 10000)));
            }
        }
    }
}
