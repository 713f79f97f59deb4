/*
 * Base class for touch gesture detectors. It keeps the enabled, active, consumed, tracking and
 * ready flags that a dispatcher reads between events. processEvent clears consumed, drops events
 * while disabled, and otherwise routes each event to onTouchEvent or onInterceptTouch. Subclasses
 * raise active through setActive, and reset restores the flags before calling onReset. It also
 * supplies geometry helpers: angles with the screen y axis flipped upward, the Euclidean distance
 * and the platform touch slop.
 */
package app.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class GestureDetector2 {
    public static interface GestureListener {
        void onCancel(View v, PointF point);

        void onUp(View v, PointF point);

        void onDown(View v, PointF point);
    }

    private boolean enabled = true;

    /**
     * Disabling also clears active and tracking, so a disabled detector can no longer hold the
     * dispatcher's focus.
     */
    public final void setEnabled(boolean e) {
        enabled = e;
        if (!e) {
            active = false;
            tracking = false;
        }
    }

    public final boolean isEnabled() {
        return enabled;
    }

    private boolean active = false;

    /**
     * Activating forces enabled back on, so an active detector is always one that still receives
     * events.
     */
    protected final void setActive(boolean active) {
        this.active = active;
        if (this.active) {
            enabled = true;
        }
    }

    public final boolean isActive() {
        return active;
    }

    private boolean consumed = false;

    public final boolean isConsumed() {
        return consumed;
    }

    private boolean tracking = false;

    public final boolean isTracking() {
        return tracking;
    }

    private boolean ready = true;

    public final boolean isReady() {
        return ready;
    }

    /**
     * Re-enables the detector whatever disabled it; the temporary flag is only passed through to
     * onReset.
     */
    public final void reset(View v, boolean temporary) {
        enabled = true;
        consumed = false;
        active = false;
        tracking = false;
        onReset(v, temporary);
    }

    public final void process(View v, MotionEvent e, boolean dispatch, GestureListener listener) {
        processEvent(v, e, dispatch, false, listener);
    }

    public final void processEvent(View v, MotionEvent e, boolean dispatch, boolean intercept, GestureListener listener) {
        // Cleared before the enabled check, so a disabled detector always reports not consumed for
        // this event.
        this.consumed = false;
        if (!enabled) {
            return;
        }

        if (intercept) {
            onInterceptTouch(v, e, dispatch, listener);
        } else {
            onTouchEvent(v, e, dispatch, listener);
        }
    }

    protected abstract void onTouchEvent(View v, MotionEvent e, boolean dispatch, GestureListener listener);

    protected void onInterceptTouch(View v, MotionEvent e, boolean dispatch, GestureListener listener) {
    }

    protected abstract void onReset(View v, boolean temporary);


    protected double angleDegrees(PointF point1, PointF point2) {
        return Math.toDegrees(angleRadians(point1, point2));
    }

    /**
     * Screen y grows downward, so y is negated to measure angles counterclockwise in [0, 2π).
     * Vertical and horizontal pairs are handled first, which also avoids dividing by zero.
     * Identical points count as vertical and return 3π/2. Example: (0,0) to screen (-1,-1) becomes
     * (-1,1); atan(1/-1) is -π/4, and the x-left, y-up branch adds π, giving 3π/4, which is 135
     * degrees.
     */
    protected double angleRadians(PointF point1, PointF point2) {
        PointF cartesian1 = new PointF(point1.x, -point1.y);
        PointF cartesian2 = new PointF(point2.x, -point2.y);
        if (cartesian2.x == cartesian1.x) {
            if (cartesian2.y > cartesian1.y) {
                return Math.PI / 2;
            }
            return 3 * Math.PI / 2;
        }
        if (cartesian2.y == cartesian1.y) {
            if (cartesian2.x > cartesian1.x) {
                return 0;
            }
            return Math.PI;
        }
        // atan only returns (-π/2, π/2), so the branches below move the result into the correct
        // quadrant.
        double radian = Math.atan((double) (cartesian2.y - cartesian1.y) / (cartesian2.x - cartesian1.x));
        if (cartesian2.x < cartesian1.x && cartesian2.y > cartesian1.y) {
            radian = Math.PI + radian;
        } else if (cartesian2.x < cartesian1.x && cartesian2.y < cartesian1.y) {
            radian = Math.PI + radian;
        } else if (cartesian2.x > cartesian1.x && cartesian2.y < cartesian1.y) {
            radian = 2 * Math.PI + radian;
        }
        return radian;
    }

    /**
     * Folds a direction onto its line, giving [0, 180]. For example 270 becomes 90, and exactly
     * 180 stays 180.
     */
    protected double normalizedAngle(PointF point1, PointF point2) {
        double angle = angleDegrees(point1, point2);
        double compare = Double.compare(angle, 180);
        if (compare > 0) {
            angle = angle - 180;
        }
        return angle;
    }

    protected double normalizeAngle(double angle, double start, double end) {
        // Shift the angle by whole turns until it lies within [start, end]
        while (angle < start || angle > end) {
            if (Double.compare(angle, start) < 0) {
                angle += 360;
            } else {
                angle -= 360;
            }
        }
        return angle;
    }

    /**
     * Accepts the folded angle or its mirror, 180 minus that angle. Example: with range 0 to 45, a
     * 150 degree direction fails the first test, but 180 - 150 = 30 passes.
     */
    protected boolean isAngleInRange(PointF point1, PointF point2, double minAngle, double maxAngle) {

        double angle1 = normalizeAngle(normalizedAngle(point1, point2), minAngle, minAngle + 360);
        if (Double.compare(angle1, minAngle) >= 0 && Double.compare(angle1, maxAngle) <= 0) {
            return true;
        }

        double angle2 = 180 - normalizedAngle(point1, point2);
        angle2 = normalizeAngle(angle2, minAngle, minAngle + 360);
        return Double.compare(angle2, minAngle) >= 0 && Double.compare(angle2, maxAngle) <= 0;
    }

    /**
     * The scaled touch slop is in pixels for this view's display.
     */
    protected int getTouchSlop(View view) {
        ViewConfiguration conf = ViewConfiguration.get(view.getContext());
        return conf.getScaledTouchSlop();
    }

    protected double distance(PointF pointF1, PointF pointF2) {
        return Math.sqrt(Math.pow(pointF1.x - pointF2.x, 2) + Math.pow(pointF1.y - pointF2.y, 2));
    }
}
