/*
 * Holds shared pools of graphics scratch objects, plus helpers for view-space point mapping, touch
 * angles, alpha fades, dp conversion, view-configuration values and motion-event transforms.
 * Mapping helpers borrow a Matrix, a float[2] or a PointF from the pools, transform values in
 * place, and return each borrowed object before they end. Angle helpers measure direction
 * counter-clockwise on screen and accept an angle or its opposite inside a range.
 * convertMotionEvent builds a from-to matrix with getRelativeMatrix, adds both views' scroll
 * offsets and passes the matrix to transformMotionEvent, which copies the event with remapped
 * pointer positions.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import java.util.Arrays;

public abstract class UiUtils {

    /**
     * Every pool here is static and shared by all callers. Each obtain must be matched by one
     * release of the same instance, and a released instance must not be used again, because it is
     * reset and lent to the next caller.
     */
    public static final TempVars<Camera> cameraPool = new TempVars<Camera>() {
        protected void reset(Camera instance) {
            instance.restore();
            // restore goes back to the state saved at create, then save pushes that state again,
            // so the next reset has a save to restore.
            instance.save();
        }

        protected Camera create() {
            Camera instance = new Camera();
            // This first save gives reset a matching restore.
            instance.save();
            return instance;
        }
    };

    public static final TempVars<Paint> paintPool = new TempVars<Paint>() {

        protected void reset(Paint instance) {
            instance.reset();
        }

        protected Paint create() {
            return new Paint();
        }
    };

    public static final TempVars<Transformation> transformationPool = new TempVars<Transformation>() {

        protected void reset(Transformation instance) {
            instance.clear();
        }

        protected Transformation create() {
            return new Transformation();
        }
    };

    public static final TempVars<Matrix> matrixPool = new TempVars<Matrix>() {

        protected void reset(Matrix instance) {
            instance.reset();
        }

        protected Matrix create() {
            return new Matrix();
        }
    };

    public static final TempVars<Point> pointPool = new TempVars<Point>() {

        protected void reset(Point instance) {
            instance.x = instance.y = 0;
        }

        protected Point create() {
            return new Point();
        }
    };

    public static final TempVars<PointF> pointFPool = new TempVars<PointF>() {

        protected void reset(PointF instance) {
            instance.x = instance.y = 0;
        }

        protected PointF create() {
            return new PointF();
        }
    };

    public static final TempVars<Rect> rectPool = new TempVars<Rect>() {

        protected void reset(Rect instance) {
            instance.setEmpty();
        }

        protected Rect create() {
            return new Rect();
        }
    };

    public static final TempVars<RectF> rectFPool = new TempVars<RectF>() {

        protected void reset(RectF instance) {
            instance.setEmpty();
        }

        protected RectF create() {
            return new RectF();
        }
    };

    public static final TempVars<float[]> float2Pool = new TempVars<float[]>() {

        protected void reset(float[] instance) {
            Arrays.fill(instance, 0);
        }

        protected float[] create() {
            float[] ret = new float[2];
            Arrays.fill(ret, 0);
            return ret;
        }
    };
    public static final TempVars<float[]> float4Pool = new TempVars<float[]>() {

        protected void reset(float[] instance) {
            Arrays.fill(instance, 0);
        }

        protected float[] create() {
            float[] ret = new float[4];
            Arrays.fill(ret, 0);
            return ret;
        }
    };
    public static final TempVars<float[]> float9Pool = new TempVars<float[]>() {

        protected void reset(float[] instance) {
            Arrays.fill(instance, 0);
        }

        protected float[] create() {
            float[] ret = new float[9];
            Arrays.fill(ret, 0);
            return ret;
        }
    };
    public static final TempVars<int[]> int2Pool = new TempVars<int[]>() {

        protected void reset(int[] instance) {
            Arrays.fill(instance, 0);
        }

        protected int[] create() {
            int[] ret = new int[2];
            Arrays.fill(ret, 0);
            return ret;
        }
    };

    /**
     * Gives src as inverse-mapped by the view, minus the inverse-mapped origin, so the translation
     * part of the mapping cancels out. offset starts at (0,0) because pooled PointFs are zeroed
     * when made and when released. src is changed in place.
     */
    public static PointF viewOffset(PointF src, View relative) {
        PointF offset = pointFPool.obtain();
        inverseMapPointForView(src, relative);
        inverseMapPointForView(offset, relative);
        src.x -= offset.x;
        src.y -= offset.y;
        pointFPool.release(offset);
        return src;
    }

    /**
     * Maps a point in place through the inverse of the matrix from prepareViewMatrix. If that
     * matrix cannot be inverted, Matrix.invert leaves inverse as it came from the pool.
     */
    public static PointF inverseMapPointForView(PointF point, View view) {
        Matrix matrix = matrixPool.obtain(), inverse = matrixPool.obtain();
        float[] mapped = float2Pool.obtain();
        prepareViewMatrix(matrix, view);
        matrix.invert(inverse);
        mapped[0] = point.x;
        mapped[1] = point.y;
        inverse.mapPoints(mapped);
        point.x = mapped[0];
        point.y = mapped[1];
        matrixPool.release(matrix);
        matrixPool.release(inverse);
        float2Pool.release(mapped);
        return point;
    }

    public static PointF mapPointForView(PointF point, View view) {
        Matrix matrix = matrixPool.obtain();
        float[] mapped = float2Pool.obtain();
        prepareViewMatrix(matrix, view);
        mapped[0] = point.x;
        mapped[1] = point.y;
        matrix.mapPoints(mapped);
        point.x = mapped[0];
        point.y = mapped[1];
        matrixPool.release(matrix);
        float2Pool.release(mapped);
        return point;
    }

    public static double angleDegrees(PointF a, PointF b) {
        double angleRadians = angleRadians(a, b);
        return Math.toDegrees(angleRadians);
    }

    public static double angleDegreesWrapped(PointF a, PointF b) {
        double degrees = angleDegrees(a, b);
        // Folds the full circle onto 0 to 180, so a direction and its opposite match: 225 becomes
        // 45, and 180 itself stays 180.
        if (Double.compare(degrees, 180.0d) > 0) {
            degrees -= 180d;
        }
        return degrees;
    }

    public static double angleRadians(PointF a, PointF b) {
        // y is negated because screen y grows downward, which makes angles counter-clockwise as
        // seen on screen. The result lies from 0 up to, but not including, 2π.
        PointF c = new PointF(a.x, -a.y);
        PointF d = new PointF(b.x, -b.y);
        double radians = 0.0;
        // Equal points take this branch and, since d.y is not greater, give 1.5π.
        if (d.x == c.x) {
            if (d.y > c.y) {
                radians = Math.PI / 2;
            } else {
                radians = Math.PI * 1.5;
            }
        } else if (d.y == c.y) {
            if (d.x > c.x) {
                radians = 0.0;
            } else {
                radians = Math.PI;
            }
        } else {
            // atan covers only -π/2 to π/2, so quadrants are fixed below. From a=(0,0) to screen
            // b=(-1,-1), d=(-1,1) and atan(-1)=-π/4, plus π gives 3π/4 (135°). For b=(1,1),
            // d=(1,-1), and -π/4 plus 2π gives 7π/4.
            radians = Math.atan((double) (d.y - c.y) / (d.x - c.x));
            if (d.x < c.x && d.y > c.y) {
                radians = radians + Math.PI;
            } else if (d.x < c.x && d.y < c.y) {
                radians = radians + Math.PI;
            } else if ((d.x > c.x) && (d.y < c.y)) {
                radians = radians + 2 * Math.PI;
            }
        }
        return radians;
    }


    public static void animateAlpha(View v, float from, float to, int duration, boolean fillAfter, Interpolator interpolator, final Runnable runnable) {
        AlphaAnimation set = new AlphaAnimation(from, to);
        set.setDuration(duration);
        set.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation paramAnimation) {
            }

            public void onAnimationStart(Animation paramAnimation) {
            }

            // When the animation ends, the runnable is handed to MainThread.post.
            public void onAnimationEnd(Animation paramAnimation) {
                MainThread.post(runnable);
            }
        });
        set.setInterpolator(interpolator);
        // Both flags are set so that a true fillAfter keeps the end alpha after the animation.
        // With false, the view draws with its own alpha again once the animation ends.
        set.setFillEnabled(fillAfter);
        set.setFillAfter(fillAfter);
        v.startAnimation(set);
    }

    public static void animateAlphaAccelerate(View v, float from, float to, int duration, boolean fillAfter, final Runnable runnable) {
        animateAlpha(v, from, to, duration, fillAfter, new AccelerateDecelerateInterpolator(), runnable);
    }

    /**
     * fadeIn and fadeOut run for 200 ms with fillAfter false, so after fadeOut the view shows
     * again unless the runnable hides it.
     */
    public static void fadeIn(View v, Runnable runnable) {
        animateAlphaAccelerate(v, 0.0F, 1.0F, 200, false, runnable);
    }

    public static void fadeOut(View v, Runnable runnable) {
        animateAlphaAccelerate(v, 1.0F, 0.0F, 200, false, runnable);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 60 dp at density 3 gives 180.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * These timeouts are ViewConfiguration's static values in milliseconds. The fling and slop
     * getters below take a context so they can return density-scaled pixel values.
     */
    public static int getDoubleTapTimeout() {
        return ViewConfiguration.getDoubleTapTimeout();
    }

    public static int getJumpTapTimeout() {
        return ViewConfiguration.getJumpTapTimeout();
    }

    public static int getTapTimeout() {
        return ViewConfiguration.getTapTimeout();
    }

    public static int getLongPressTimeout() {
        return ViewConfiguration.getLongPressTimeout();
    }

    public static int getPressedStateDuration() {
        return ViewConfiguration.getPressedStateDuration();
    }

    public static int getMaxFlingVelocity(Context context) {
        return ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    public static int getMinFlingVelocity(Context context) {
        return ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * The default threshold and the default offset are both 60 dp.
     */
    public static int getDefaultThresholdPx(Context context) {
        return dpToPx(context, 60);
    }

    public static int getDefaultOffsetPx(Context context) {
        return dpToPx(context, 60);
    }

    public static int getTouchSlop(Context context) {
        return ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static boolean isAngleInRange(double angle, double direction, double spread) {
        // angle is first put into the range from direction up to direction+360. It must then be at
        // least direction and below spread, so spread is compared as an upper end in the same
        // units as direction. If that fails, the opposite angle is tried: with direction 0 and
        // spread 30, angle 200 fails, but 380 normalizes to 20 and passes.
        double right = direction + 360, wrapped = normalizeAngle(angle, direction, right);
        boolean result =
                Double.compare(wrapped, direction) >= 0
                        && Double.compare(wrapped, spread) < 0;
        if (result) {
            return true;
        } else {
            wrapped = normalizeAngle(angle + 180d, direction, right);
            return Double.compare(wrapped, direction) >= 0
                    && Double.compare(wrapped, spread) < 0;
        }
    }

    public static boolean isAngleBetween(PointF a, PointF b, double d, double s) {
        // The angle from a to b is folded to 0–180 before the range test, and that test also tries
        // the opposite angle.
        double angle = angleDegreesWrapped(a, b);
        angle = normalizeAngle(angle, d, d + 360);
        return isAngleInRange(angle, d, s);
    }

    /**
     * Shifts angle by whole turns into the range from l up to, but not including, r. r - l must be
     * at least 360 and angle must be finite, or the loop never ends; NaN compares above every
     * value here.
     */
    public static double normalizeAngle(double angle, double l, double r) {
        while (Double.compare(angle, l) < 0 || Double.compare(angle, r) >= 0) {
            if (Double.compare(angle, l) < 0) {
                angle += 360d;
            } else {
                angle -= 360d;
            }
        }
        return angle;
    }

    /**
     * Returns the matrix it is given unchanged; the view is not read.
     */
    @TargetApi(11)
    public static Matrix prepareViewMatrix(Matrix matrix, View view) {
        return matrix;
    }

    /**
     * Copies the event's times, action, flags, device and precision fields, and remaps only each
     * pointer's x and y through matrix; other axes keep their values. Only the current sample is
     * copied, not the history. The result comes from MotionEvent.obtain, so the caller owns it and
     * is expected to recycle it.
     */
    public static MotionEvent transformMotionEvent(MotionEvent ev, Matrix matrix) {
        long downTime, eventTime;
        int action;
        int pointerCount;
        int[] pointerIds;
        MotionEvent.PointerCoords[] pointerCoords;
        int metaState;
        float xPrecision;
        float yPrecision;
        int deviceId;
        int edgeFlags;
        int source;
        int flags;

        downTime = ev.getDownTime();
        eventTime = ev.getEventTime();
        // getAction keeps the pointer index bits, so pointer-down and pointer-up events keep their
        // index.
        action = ev.getAction();
        pointerCount = ev.getPointerCount();
        pointerIds = new int[pointerCount];
        pointerCoords = new MotionEvent.PointerCoords[pointerCount];
        metaState = ev.getMetaState();
        xPrecision = ev.getXPrecision();
        yPrecision = ev.getYPrecision();
        deviceId = ev.getDeviceId();
        edgeFlags = ev.getEdgeFlags();
        source = ev.getSource();
        flags = ev.getFlags();

        PointF pointF = pointFPool.obtain();

        for (int i = 0; i < pointerCount; i++) {
            pointerIds[i] = ev.getPointerId(i);
            pointerCoords[i] = new MotionEvent.PointerCoords();
            ev.getPointerCoords(i, pointerCoords[i]);
            pointF.set(pointerCoords[i].x, pointerCoords[i].y);
            mapPointWithMatrix(matrix, pointF);
            pointerCoords[i].x = pointF.x;
            pointerCoords[i].y = pointF.y;
        }

        pointFPool.release(pointF);

        return MotionEvent.obtain(downTime, eventTime, action, pointerCount,
                pointerIds, pointerCoords, metaState, xPrecision, yPrecision,
                deviceId, edgeFlags, source, flags);
    }
    /**
     * Converts the motion event from one view's coordinate system to another's, taking the
     * scroll offsets of both views into account.
     *
     * @param ev   The motion event to be converted.
     * @param from The view that originally received the event.
     * @param to   The view to receive the motion event.
     * @return A copy of the motion event that has been transformed to the receiving view's
     *         coordinate system.
     */
    public static MotionEvent convertMotionEvent(MotionEvent ev, View from, View to) {
        // The scroll translations wrap the relative matrix: from's scroll is added first and to's
        // scroll is taken off last. With no view transform, if from is scrolled to y 100 and to is
        // scrolled to y 40, a touch at y 10 ends at 70.
        Matrix matrix = matrixPool.obtain();
        getRelativeMatrix(matrix, from, to);

        matrix.preTranslate(from.getScrollX(), from.getScrollY());
        matrix.postTranslate(-to.getScrollX(), -to.getScrollY());

        MotionEvent result = transformMotionEvent(ev, matrix);
        matrixPool.release(matrix);
        return result;
    }

    /**
     * Changes p in place and returns the same object.
     */
    public static PointF mapPointWithMatrix(Matrix m, PointF p) {
        float[] mapped = float2Pool.obtain();
        mapped[0] = p.x;
        mapped[1] = p.y;
        m.mapPoints(mapped);
        p.x = mapped[0];
        p.y = mapped[1];
        float2Pool.release(mapped);
        return p;
    }

    /**
     * out becomes the inverse of to's matrix concatenated with from's, so a point goes through
     * from's matrix and then back through to's inverse. If to's matrix cannot be inverted, out
     * keeps what it held before, and from's matrix is still applied to it.
     */
    public static Matrix getRelativeMatrix(Matrix out, View from, View to) {
        Matrix fromMatrix = matrixPool.obtain();
        Matrix toMatrix = matrixPool.obtain();
        prepareViewMatrix(fromMatrix, from);
        prepareViewMatrix(toMatrix, to);
        toMatrix.invert(out);
        out.preConcat(fromMatrix);
        matrixPool.release(fromMatrix);
        matrixPool.release(toMatrix);
        return out;
    }
}
