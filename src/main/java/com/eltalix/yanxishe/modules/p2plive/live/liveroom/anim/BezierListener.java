/*
 * Each frame, it moves a view to the animator's current PointF and fades the view out as the
 * animation progresses.
 */
package com.eltalix.yanxishe.modules.p2plive.live.liveroom.anim;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

public class BezierListener implements ValueAnimator.AnimatorUpdateListener {
    private View view;
    public BezierListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce PointF values, as a BezierEvaluator does.
        PointF pointF = (PointF) animation.getAnimatedValue();
        view.setX(pointF.x);
        view.setY(pointF.y);
        // Alpha is 1 minus the animated fraction: opaque at the start, transparent at the end.
        view.setAlpha(1 - animation.getAnimatedFraction());
    }
}
