/*
 * Each playAnimation call adds one ImageView child and drives it with its own ValueAnimator along
 * a random curve across the layout's current size. The child is removed when that animator ends.
 * Calls may overlap, so several hearts can be on screen at once.
 */
package com.eltalix.yanxishe.modules.p2plive.live.liveroom.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;

import com.eltalix.yanxishe.ugclive.R;

import java.util.Random;

/**
 * The live room's like area: each like sends one heart from the bottom centre up along a Bezier
 * curve (BezierEvaluator, BezierListener), fading out, and removes it at the top.
 */
public class FavorLayout extends RelativeLayout {

    /**
     * One generator per layout, shared by every heart's end and control points.
     */
    private final Random random = new Random();

    public FavorLayout(Context context) {
        super(context);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.mipmap.p2plive_ic_praise);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        // The view is added before the animator starts, so it is already a child when the first
        // update reaches BezierListener.
        addView(heart, params);

        // Size is read at call time, so before the first layout both are 0 and every point
        // collapses onto the top-left edge.
        int width = getWidth();
        int height = getHeight();
        PointF start = new PointF(width / 2f, height);
        // nextInt needs a positive bound, hence max(width, 1). For width 400 and height 800: start
        // (200, 800), control points at y 600 and 200, end somewhere on y 0.
        PointF end = new PointF(random.nextInt(Math.max(width, 1)), 0);
        PointF control1 = new PointF(random.nextInt(Math.max(width, 1)), height * 3 / 4f);
        PointF control2 = new PointF(random.nextInt(Math.max(width, 1)), height / 4f);
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        animator.addUpdateListener(new BezierListener(heart));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this removal each like would leave a child behind.
                removeView(heart);
            }
        });
        animator.setDuration(3000);
        animator.start();
    }
}
