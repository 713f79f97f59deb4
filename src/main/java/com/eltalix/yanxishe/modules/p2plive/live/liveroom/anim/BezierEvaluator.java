/*
 * Computes a point on a cubic Bezier curve for a ValueAnimator. The animator supplies start, end
 * and fraction on each frame, while the two control points are fixed at construction and reused
 * for every frame.
 */
package com.eltalix.yanxishe.modules.p2plive.live.liveroom.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    //两个控制点
    private PointF controlPoint1;
    private PointF controlPoint2;

    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    /**
     * Applies (1-t)^3·P0 + 3(1-t)^2·t·P1 + 3(1-t)·t^2·P2 + t^3·P3 on each axis. At t = 0 it
     * returns the start point and at t = 1 the end point. At t = 0.5 the weights are 0.125, 0.375,
     * 0.375 and 0.125. Each call returns a new PointF.
     */
    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue) {
        float timeLeft = 1.0f - time;
        PointF point = new PointF();//结果

        PointF point0 = startValue;//起点

        PointF point3 = endValue;//终点

        //代入公式
        point.x = timeLeft * timeLeft * timeLeft * (point0.x)
                + 3 * timeLeft * timeLeft * time * (controlPoint1.x)
                + 3 * timeLeft * time * time * (controlPoint2.x)
                + time * time * time * (point3.x);
        point.y = timeLeft * timeLeft * timeLeft * (point0.y)
                + 3 * timeLeft * timeLeft * time * (controlPoint1.y)
                + 3 * timeLeft * time * time * (controlPoint2.y)
                + time * time * time * (point3.y);

        return point;
    }
}
