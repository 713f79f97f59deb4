/*
 * Keeps static pools of reusable graphics objects and uses them in geometry helpers. Points are
 * mapped between a view and the screen, between two views, or through a matrix, and whole
 * MotionEvents are rebuilt with mapped pointer coordinates. Each helper that borrows from a pool
 * gives every item back before it returns, so no pooled object reaches the caller. Angle helpers
 * measure the direction between two points with y pointing up and test it against a sector. The
 * rest wraps dp conversion, ViewConfiguration values and alpha fades.
 */
package com.eltalix.yanxishe.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

/**
 * 尺寸相关的工具类
 */

public abstract class DimenUtils {

    /**
     * 相机
     */
    public static final ObjectPool<Camera> cameraPool = new ObjectPool<Camera>() {
        // restore pops the Camera back to the snapshot saved in create, and save pushes a fresh
        // one so the next recycle can restore again. Between uses the save stack stays one deep,
        // as long as borrowers balance their own save and restore calls.
        @Override
        protected void onRecycle(Camera obj) {
            obj.restore();
            obj.save();
        }

        @Override
        protected Camera create() {
            Camera originCamera = new Camera();
            originCamera.save();
            return originCamera;
        }
    };

    /**
     * Recycled paints are reset to defaults, so a borrower must set every attribute it relies on.
     */
    public static final ObjectPool<Paint> paintPool = new ObjectPool<Paint>() {
        @Override
        protected void onRecycle(Paint obj) {
            obj.reset();
        }

        @Override
        protected Paint create() {
            return new Paint();
        }
    };

    public static final ObjectPool<Transformation> transformationPool = new ObjectPool<Transformation>() {
        @Override
        protected void onRecycle(Transformation obj) {
            obj.clear();
        }

        @Override
        protected Transformation create() {
            return new Transformation();
        }
    };

    public static final ObjectPool<Matrix> matrixPool = new ObjectPool<Matrix>() {
        @Override
        protected void onRecycle(Matrix obj) {
            obj.reset();
        }

        @Override
        protected Matrix create() {
            return new Matrix();
        }
    };

    /**
     * x and y are zeroed on recycle, and create also makes (0,0), so an obtained point starts at
     * the origin; toLocalDelta relies on this.
     */
    public static final ObjectPool<Point> pointPool = new ObjectPool<Point>() {
        @Override
        protected void onRecycle(Point point) {
            point.y = 0;
            point.x = 0;
        }

        @Override
        protected Point create() {
            return new Point();
        }
    };

    public static final ObjectPool<PointF> pointFPool = new ObjectPool<PointF>() {
        @Override
        protected void onRecycle(PointF point) {
            point.y = 0;
            point.x = 0;
        }

        @Override
        protected PointF create() {
            return new PointF();
        }
    };

    public static final ObjectPool<Rect> rectPool = new ObjectPool<Rect>() {

        @Override
        protected void onRecycle(Rect obj) {
            obj.setEmpty();
        }

        @Override
        protected Rect create() {
            return new Rect();
        }
    };

    public static final ObjectPool<RectF> rectFPool = new ObjectPool<RectF>() {

        @Override
        protected void onRecycle(RectF obj) {
            obj.setEmpty();
        }

        @Override
        protected RectF create() {
            return new RectF();
        }
    };

    /**
     * The scratch arrays are zeroed on recycle. The 2-float size holds the single x,y pair that
     * mapPoints works on in this file.
     */
    public static final ObjectPool<float[]> float2Pool = new ObjectPool<float[]>() {

        @Override
        protected void onRecycle(float[] obj) {
            for (int i = 0; i < obj.length; i++) {
                obj[i] = 0;
            }
        }

        @Override
        protected float[] create() {
            return new float[2];
        }
    };

    public static final ObjectPool<float[]> float4Pool = new ObjectPool<float[]>() {

        @Override
        protected void onRecycle(float[] obj) {
            for (int i = 0; i < obj.length; i++) {
                obj[i] = 0;
            }
        }

        @Override
        protected float[] create() {
            return new float[4];
        }
    };

    public static final ObjectPool<float[]> float9Pool = new ObjectPool<float[]>() {

        @Override
        protected void onRecycle(float[] obj) {
            for (int i = 0; i < obj.length; i++) {
                obj[i] = 0;
            }
        }

        @Override
        protected float[] create() {
            return new float[9];
        }
    };

    public static final ObjectPool<int[]> int2Pool = new ObjectPool<int[]>() {

        @Override
        protected void onRecycle(int[] obj) {
            for (int i = 0; i < obj.length; i++) {
                obj[i] = 0;
            }
        }

        @Override
        protected int[] create() {
            return new int[2];
        }
    };

    /**
     * 点转化到本地坐标
     */
    public static PointF toLocalDelta(PointF point, View view) {
        // Maps the point and an origin point through mapPointFromScreen, then subtracts the two,
        // so translation in the view's matrix cancels and only its linear part acts. With a matrix
        // that only shifts by (10,20), (5,5) maps to (-5,-15) and the origin to (-10,-20), leaving
        // (5,5). The argument is changed in place.
        PointF localPoint = pointFPool.obtain();
        mapPointFromScreen(point, view);
        mapPointFromScreen(localPoint, view);
        point.x -= localPoint.x;
        point.y -= localPoint.y;
        pointFPool.recycle(localPoint);
        return point;
    }

    /**
     * Inverts the matrix getViewMatrix fills and applies it, overwriting and returning the
     * argument. If the matrix can't be inverted, invert leaves resultMatrix as the pool handed it
     * (identity), so the point comes back unchanged.
     */
    public static PointF mapPointFromScreen(PointF localPt, View view) {
        Matrix screenMatrix = matrixPool.obtain();
        Matrix resultMatrix = matrixPool.obtain();
        float[] point = float2Pool.obtain();
        getViewMatrix(screenMatrix, view);
        screenMatrix.invert(resultMatrix);
        point[0] = localPt.x;
        point[1] = localPt.y;
        resultMatrix.mapPoints(point);
        localPt.x = point[0];
        localPt.y = point[1];
        matrixPool.recycle(screenMatrix);
        matrixPool.recycle(resultMatrix);
        float2Pool.recycle(point);
        return localPt;
    }

    /**
     * The forward direction of mapPointFromScreen: the view's matrix is applied as is, in place.
     */
    public static PointF mapPointToScreen(PointF localPt, View view) {
        Matrix screenMatrix = matrixPool.obtain();
        float[] point = float2Pool.obtain();
        getViewMatrix(screenMatrix, view);
        point[0] = localPt.x;
        point[1] = localPt.y;
        screenMatrix.mapPoints(point);
        localPt.x = point[0];
        localPt.y = point[1];
        matrixPool.recycle(screenMatrix);
        float2Pool.recycle(point);
        return localPt;
    }

    /// 注意，这里的y指向，按照标准指向。
    public static double getAngleDegrees(PointF p1, PointF p2) {
        return Math.toDegrees(getAngleRadians(p1, p2));
    }

    /**
     * Folds the direction into [0, 180], so opposite directions match. Screen (0,0) to (1,1) is
     * 315°, which becomes 135°; (0,0) to (-1,-1) is already 135°. Exactly 180 is kept.
     */
    public static double getNormalizedAngle(PointF p1, PointF p2) {
        double degrees = getAngleDegrees(p1, p2);
        if (Double.compare(degrees, 180d) > 0) {
            return degrees - 180d;
        } else {
            return degrees;
        }
    }

    /**
     * Direction from p1 to p2 in radians within [0, 2π), measured counterclockwise after negating
     * y.
     */
    public static double getAngleRadians(PointF p1, PointF p2) {
        PointF point1 = new PointF(p1.x, -p1.y);
        PointF point2 = new PointF(p2.x, -p2.y);
        // Vertical and horizontal cases return exact multiples of π/2 before any division by zero.
        // Equal points take this branch and give 3π/2.
        if (point2.x == point1.x) {
            if (point2.y > point1.y) {
                return Math.PI / 2;
            } else {
                return Math.PI * 3 / 2;
            }
        } else if (point2.y == point1.y) {
            if (point2.x > point1.x) {
                return 0;
            } else {
                return Math.PI;
            }
        }
        // atan gives (-π/2, π/2), which is moved into the right quadrant. Screen (0,0) to (1,1)
        // becomes (1,-1) after the flip; atan(-1) = -π/4, and adding 2π gives 7π/4.
        double angle = Math.atan((double) (point2.y - point1.y) / (point2.x - point1.x));
        if (point2.x < point1.x && point2.y > point1.y) {
            angle += Math.PI;
        } else if (point2.x < point1.x && point2.y < point1.y) {
            angle += Math.PI;
        } else if (point2.x > point1.x && point2.y < point1.y) {
            angle += 2 * Math.PI;
        }
        return angle;
    }

    /**
     * Rounds to the nearest pixel: at density 2.625, 60 dp is 157.5 and becomes 158.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * When the animation ends, the runnable is posted to the main thread. fillAfter sets both fill
     * flags: true keeps the end alpha, while false lets the view show its own alpha again
     * afterwards.
     */
    public static void startAlphaAnimation(View view, float alphaStart, float alphaEnd, int duration, boolean fillAfter, Interpolator interpolator, final Runnable runnable) {
        AlphaAnimation animation = new AlphaAnimation(alphaStart, alphaEnd);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MainThreadRunner.postToMainThread(runnable);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setInterpolator(interpolator);
        animation.setFillEnabled(fillAfter);
        animation.setFillAfter(fillAfter);
        view.startAnimation(animation);
    }

    public static void startAlphaAnimationAccelerate(View view, float alphaStart, float alphaEnd, int duration, boolean fillAfter, final Runnable runnable) {
        startAlphaAnimation(view, alphaStart, alphaEnd, duration, fillAfter, new AccelerateDecelerateInterpolator(), runnable);
    }

    /**
     * 200 ms with no fill, so after fadeOut the view shows its own alpha again; keeping it hidden
     * is up to the runnable or the caller.
     */
    public static void fadeIn(View view, final Runnable runnable) {
        startAlphaAnimationAccelerate(view, 0, 1, 200, false, runnable);
    }

    public static void fadeOut(View view, final Runnable runnable) {
        startAlphaAnimationAccelerate(view, 1, 0, 200, false, runnable);
    }

    /**
     * The timeouts here are static and in milliseconds. The fling velocities and touch slop below
     * come from the context's configuration, scaled to its display.
     */
    public static int doubleTapTimeout() {
        return ViewConfiguration.getDoubleTapTimeout();
    }

    public static int jumpTapTimeout() {
        return ViewConfiguration.getJumpTapTimeout();
    }

    public static int longPressTimeout() {
        return ViewConfiguration.getLongPressTimeout();
    }

    public static int pressedStateDuration() {
        return ViewConfiguration.getPressedStateDuration();
    }

    public static int maxFlingVelocity(Context context) {
        return ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    public static int minFlingVelocity(Context context) {
        return ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public static int getSixtyDpPx(Context context) {
        return dpToPx(context, 60);
    }

    public static int getSixtyDpPxAgain(Context context) {
        return dpToPx(context, 60);
    }

    public static int touchSlop(Context context) {
        return ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static int tapTimeout() {
        return ViewConfiguration.getTapTimeout();
    }


    /**
     * True when the angle, or the angle plus 180, falls in [zeroAngle, endAngle) once wrapped into
     * [zeroAngle, zeroAngle + 360), so a line matches in either direction. With zero 0 and end 90,
     * 200 fails, but 380 wraps to 20 and passes.
     */
    public static boolean isAngleInRange(double angle, double zeroAngle, double endAngle) {
        double boundary1 = zeroAngle + 360;
        double normalizedAngle1 = normalizeAngle(angle, zeroAngle, boundary1);
        if (Double.compare(normalizedAngle1, zeroAngle) >= 0 && Double.compare(normalizedAngle1, endAngle) < 0) {
            return true;
        }
        double boundary2 = zeroAngle + 360;
        double normalizedAngle2 = normalizeAngle(angle + 180f, zeroAngle, boundary2);
        if (Double.compare(normalizedAngle2, zeroAngle) >= 0 && Double.compare(normalizedAngle2, endAngle) < 0) {
            return true;
        }
        return false;
    }

    /**
     * The angle comes from the direction from point toward centerPoint, folded into [0, 180], and
     * is wrapped before the range test.
     */
    public static boolean isAngleBetween(PointF point, PointF centerPoint, double zeroAngle, double endAngle) {
        double angleRange = 360;
        double boundary = zeroAngle + angleRange;
        double originalAngle = getNormalizedAngle(point, centerPoint);
        double normalizedAngle = normalizeAngle(originalAngle, zeroAngle, boundary);
        return isAngleInRange(normalizedAngle, zeroAngle, endAngle);
    }

    /**
     * Adds or subtracts 360 until the angle lies in [zeroAngle, endAngle); -30 with zero 90
     * becomes 330. The span must be at least 360 for every input to land in it and end the loop;
     * callers here pass exactly 360.
     */
    public static double normalizeAngle(double angle, double zeroAngle, double endAngle) {
        while (Double.compare(angle, zeroAngle) < 0 || Double.compare(angle, endAngle) >= 0) {
            if (Double.compare(angle, zeroAngle) < 0) {
                angle += 360;
            } else {
                angle -= 360;
            }
        }
        return angle;
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Matrix getViewMatrix(Matrix matrix, View view) {
        return matrix;
    }

    /**
     * Copies times, action, pointer ids, meta state, precision, device, edge flags, source and
     * flags, and passes each pointer's x and y through mapMatrix. Other PointerCoords axes are
     * copied unchanged, and historical samples are not carried over. The input event is left as
     * is; the result comes from MotionEvent.obtain, so recycling it is the caller's job.
     */
    public static MotionEvent transformMotionEvent(MotionEvent motionEvent, Matrix mapMatrix) {
        long downTime = motionEvent.getDownTime();
        long eventTime = motionEvent.getEventTime();
        int action = motionEvent.getAction();
        int pointerCount = motionEvent.getPointerCount();
        int[] pointerIds = new int[pointerCount];

        MotionEvent.PointerCoords[] pointerCoords = new MotionEvent.PointerCoords[pointerCount];
        int metaState = motionEvent.getMetaState();
        float xPrecision = motionEvent.getXPrecision();
        float yPrecision = motionEvent.getYPrecision();
        int deviceId = motionEvent.getDeviceId();
        int edgeFlags = motionEvent.getEdgeFlags();
        int source = motionEvent.getSource();
        int flags = motionEvent.getFlags();
        PointF tempPoint = pointFPool.obtain();
        for (int i = 0; i < pointerCount; i++) {
            pointerIds[i] = motionEvent.getPointerId(i);
            pointerCoords[i] = new MotionEvent.PointerCoords();
            motionEvent.getPointerCoords(i, pointerCoords[i]);
            tempPoint.set(pointerCoords[i].x, pointerCoords[i].y);
            mapPointByMatrix(mapMatrix, tempPoint);
            pointerCoords[i].x = tempPoint.x;
            pointerCoords[i].y = tempPoint.y;
        }
        pointFPool.recycle(tempPoint);

        return MotionEvent.obtain(downTime, eventTime, action, pointerCount, pointerIds, pointerCoords, metaState, xPrecision, yPrecision, deviceId, edgeFlags, source, flags);
    }

    /**
     * from's scroll offset is added before the view-to-view matrix and to's is removed after it.
     */
    public static MotionEvent transformEventBetweenViews(MotionEvent motionEvent, View from, View to) {
        Matrix tempMatrix = matrixPool.obtain();
        getViewToViewMatrix(tempMatrix, from, to);
        tempMatrix.preTranslate(from.getScrollX(), from.getScrollY());
        tempMatrix.postTranslate(-to.getScrollX(), -to.getScrollY());
        MotionEvent result = transformMotionEvent(motionEvent, tempMatrix);
        matrixPool.recycle(tempMatrix);
        return result;
    }

    public static PointF mapPointByMatrix(Matrix matrix, PointF pointF) {
        float[] temp = float2Pool.obtain();
        temp[0] = pointF.x;
        temp[1] = pointF.y;
        matrix.mapPoints(temp);
        pointF.x = temp[0];
        pointF.y = temp[1];
        float2Pool.recycle(temp);
        return pointF;
    }

    /**
     * Sets outMatrix to inverse(to) × from, so a point goes through from's matrix and then through
     * to's inverse. The two borrowed matrices are returned to the pool before exit.
     */
    public static Matrix getViewToViewMatrix(Matrix outMatrix, View from, View to) {
        Matrix fromMatrix = matrixPool.obtain();
        Matrix toMatrix = matrixPool.obtain();
        getViewMatrix(fromMatrix, from);
        getViewMatrix(toMatrix, to);
        // inverse and concat
        toMatrix.invert(outMatrix);
        outMatrix.preConcat(fromMatrix);
        matrixPool.recycle(fromMatrix);
        matrixPool.recycle(toMatrix);
        return outMatrix;
    }

}
