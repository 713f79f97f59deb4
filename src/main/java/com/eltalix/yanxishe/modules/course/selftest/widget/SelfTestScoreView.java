/*
 * Keeps score as the last target total so that changeScore animates from it. setCurrentScore
 * records the total and shows it at once. changeScore feeds intermediate values straight to the
 * parent's setter.
 */
package com.eltalix.yanxishe.modules.course.selftest.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltalix.yanxishe.modules.course.replay.selection.SelfTestScoreViewV2;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * The self-test dialogs' total score: shown at once, or counted up to a new total.
 */
public class SelfTestScoreView extends SelfTestScoreViewV2 {

    private int score;

    public SelfTestScoreView(Context context) {
        super(context);
    }

    public SelfTestScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfTestScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCurrentScore(int newScore) {
        score = newScore;
        super.setCurrentScore(newScore);
    }

    /**
     * 分数变化，从当前分数过渡到新分数
     */
    public void changeScore(int newScore) {
        ValueAnimator animator = ValueAnimator.ofInt(score, newScore);
        // Calling the parent's setter keeps animation frames from overwriting the score field.
        animator.addUpdateListener(animation -> super.setCurrentScore((Integer) animation.getAnimatedValue()));
        // Score is set to the target before the animation runs, so a second changeScore starts
        // from this target rather than from the value on screen.
        score = newScore;
        animator.start();
    }
}
