/*
 * A text view that shows an integer score, drawn in a font loaded from the app's assets and
 * starting at 0. setCurrentScore stores a new value and shows it at once.
 */
package com.eltalix.yanxishe.modules.course.replay.selection;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.nineoldandroids.animation.ValueAnimator;

public class SelfTestScoreViewV2 extends AppCompatTextView {

    private int score = 0;

    private ValueAnimator animator;

    public SelfTestScoreViewV2(Context context) {
        super(context);
        init(context);
    }

    public SelfTestScoreViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelfTestScoreViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The font is loaded again on every construction of this view.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Candara.ttf");
        setTypeface(typeface);
        // Shows the initial score of 0.
        setText(String.valueOf(score));
    }

    /**
     * Cancels and clears the animator, if one is set, so it does not keep running once the view is
     * detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * 设置当前的分数
     */
    public void setCurrentScore(int newScore) {
        this.score = newScore;
        setText(String.valueOf(score));
    }
}
