/*
 * Builds five square star images in a horizontal row and keeps a score from 0 to 5. Tapping the
 * n-th star sets the score to n and then tells the listener; a setStarMark call from code only
 * redraws. Drawing relies on the row's children being exactly these five stars, in order.
 */
package com.eltalix.yanxishe.modules.course.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltalix.yanxishe.course.R;

/**
 * A row of five stars the user taps to give a score of 1 to 5 (the live NPS dialog's rows).
 * The stars up to the score show full; each change is reported to the listener.
 */
public class StarScoreView extends LinearLayout {

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    private static final int STAR_COUNT = 5;

    private float starMark;
    private OnStarChangeListener onStarChangeListener;

    public StarScoreView(Context context) {
        this(context, null);
    }

    public StarScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 28 dp turned into pixels and truncated: at density 2.75 each star is 77 px square.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            // A final local, so each click handler keeps its own 1-based score: star 0 gives 1,
            // star 4 gives 5.
            final int mark = i + 1;
            star.setContentDescription(String.valueOf(mark));
            star.setOnClickListener(v -> {
                setStarMark(mark);
                if (onStarChangeListener != null) {
                    onStarChangeListener.onStarChange(mark);
                }
            });
            addView(star, new LayoutParams(size, size));
        }
        // Must come after the loop, because setStarMark reads the children by index; every star
        // starts empty.
        setStarMark(0f);
    }

    public void setStarMark(float mark) {
        // Clamped to 0..5. Star i shows full when i is below the mark, so 3 fills stars 0–2, and
        // 2.5 also fills 0–2.
        starMark = Math.max(0f, Math.min(STAR_COUNT, mark));
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < starMark ? R.drawable.nps_star_full : R.drawable.nps_star_empty);
        }
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        onStarChangeListener = listener;
    }
}
