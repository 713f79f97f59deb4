/*
 * Turns one- or two-finger drags into movement deltas for a RotateListener. Each ACTION_MOVE is
 * compared with the last stored snapshot in pointerTracker. Until started, a step must reach
 * startThreshold and point within the minAngle to maxAngle range. After that, each step of at
 * least moveThreshold goes to onMove and becomes the new baseline. Two-finger steps use the pair's
 * midpoint and are skipped when the pair turns more than 10 degrees or their spacing changes by
 * more than the touch slop. Any other action clears the snapshot.
 */
package app.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import app.view.TouchTracker;

public class RotateGestureDetector extends GestureDetector2 {

    public static interface RotateListener extends GestureListener {

        public void onMove(GestureDetector2 detector, View v, PointF from, PointF to);

    }

    /**
     * Snapshot of the last accepted move event; an empty tracker means there is no baseline yet.
     */
    private final TouchTracker pointerTracker = new TouchTracker();
    /**
     * Minimum distance in pixels of a reported step; it is compared squared.
     */
    private float moveThreshold = 1;
    /**
     * Lower bound in degrees for isAngleInRange. Together with maxAngle the default range is 0 to
     * 180.
     */
    private float minAngle = 0;

    public void setMaxAngle(float maxAngle) {
        this.maxAngle = maxAngle;
    }

    public void setMinAngle(float minAngle) {
        this.minAngle = minAngle;
    }

    private float maxAngle = 180;

    /**
     * Distance in pixels a step must reach before its direction is checked. With 0, the first
     * compared move is always tested for angle.
     */
    private int startThreshold = 0;

    public void setStartThreshold(int startThreshold) {
        this.startThreshold = startThreshold;
    }

    private boolean started = false;

    /**
     * Called with null by non-move events and by onReset, and with the current tracker whenever a
     * baseline is taken.
     */
    private void updateTracker(TouchTracker tracker) {
        pointerTracker.copyFrom(tracker);
    }

    public RotateGestureDetector() {
        this(1);
    }

    public RotateGestureDetector(float threshold) {
        moveThreshold = threshold;
    }

    @Override
    protected void onTouchEvent(View v, MotionEvent event, boolean down, GestureListener listener) {
        TouchTracker tracker = new TouchTracker(v, event);
        // A listener of the wrong type disables the detector until the next reset.
        if (!(listener instanceof RotateListener)) {
            setEnabled(false);
            return;
        }
        RotateListener rotateListener = (RotateListener) listener;

        // We only care about move events
        if (tracker.getActionMasked() != MotionEvent.ACTION_MOVE) {
            updateTracker(null);
            return;
        }

        // Skip processing for first move event
        if (pointerTracker.isEmpty()) {
            // The first move only stores a baseline, because there is nothing to compare it with
            // yet.
            updateTracker(tracker);
            return;
        }

        // Only handle one or two pointers that match the previous event
        if (tracker.getPointerCount() > 2 || tracker.getPointerCount() != pointerTracker.getPointerCount()) {
            updateTracker(tracker);
            return;
        }

        if (tracker.getPointerCount() == 1) {
            // Calc movement
            PointF from = pointerTracker.getViewPointerCoords(0, new PointF());
            PointF to = tracker.getViewPointerCoords(0, new PointF());
            // After the offset, to holds the step from the previous snapshot to this event in view
            // coordinates.
            to.offset(-from.x, -from.y);

            if (!started) {
                // Squared distances avoid a square root. Example: startThreshold 10 and a step of
                // (6,8) gives 36 + 64 = 100, which meets 10² = 100.
                double move = Math.pow(to.x, 2) + Math.pow(to.y, 2);
                if (Double.compare(move, Math.pow(startThreshold, 2)) >= 0) {
                    // Convert to local coordinate
                    tracker.toLocalCoords(from);
                    tracker.toParentCoords(to);

                    // The angle runs from the origin to the step, so it is the drag direction. A
                    // step outside the range still rebases below, so the next test uses only the
                    // newest step.
                    if (isAngleInRange(new PointF(0, 0), to, minAngle, maxAngle)) {
                        started = true;
                    }
                    // The baseline moves only once the threshold is met, so small steps add up
                    // until one comparison reaches it.
                    updateTracker(tracker);
                }
                return;
            }

            // Notify listener
            double move = Math.pow(to.x, 2) + Math.pow(to.y, 2);
            // A step below the threshold keeps the old baseline and adds up with later steps.
            // Example: threshold 1 and step (0.6,0.6) gives 0.72, so nothing is reported yet.
            if (Double.compare(move, Math.pow(moveThreshold, 2)) >= 0) {
                // Convert to local coordinate
                tracker.toLocalCoords(from);
                tracker.toParentCoords(to);

                rotateListener.onMove(this, tracker.getView(), from, to);
                updateTracker(tracker);
            }
        } else {
            // Get index for current pointer
            int view1Index = tracker.findPointerIndex(pointerTracker.getPointerId(0));
            int view2Index = tracker.findPointerIndex(pointerTracker.getPointerId(1));
            if (view1Index < 0 || view2Index < 0) {
                setEnabled(false);
                return;
            }

            // Get moved points
            PointF view1Point1 = pointerTracker.getViewPointerCoords(0, new PointF());
            PointF view2Point1 = pointerTracker.getViewPointerCoords(1, new PointF());
            PointF view1Point2 = tracker.getViewPointerCoords(view1Index, new PointF());
            PointF view2Point2 = tracker.getViewPointerCoords(view2Index, new PointF());

            // Ignore moves where the two pointers rotate or spread too much
            double angle1 = angleDegrees(view1Point1, view2Point1);
            double angle2 = angleDegrees(view1Point2, view2Point2);
            double scale1 = distance(view1Point1, view2Point1);
            double scale2 = distance(view1Point2, view2Point2);
            // Angles lie in [0, 360), so the difference is measured the short way round the
            // circle. Skipped events still rebase.
            double angleDiff = Math.abs(angle2 - angle1);
            // Example: 350 and 5 degrees differ by 345, and min(345, 15) is 15, which is above 10,
            // so the step is skipped.
            angleDiff = Math.min(angleDiff, 360 - angleDiff);
            if (angleDiff > 10 || Math.abs(scale2 - scale1) > getTouchSlop(tracker.getView())) {
                updateTracker(tracker);
                return;
            }

            // Calc movement
            PointF from = new PointF(
                    ((view1Point1.x + view2Point1.x) / 2),
                    ((view1Point1.y + view2Point1.y) / 2)
            );
            PointF to = new PointF(
                    ((view1Point2.x + view2Point2.x) / 2),
                    ((view1Point2.y + view2Point2.y) / 2)
            );
            to.offset(-from.x, -from.y);


            // Same start gate as the one-pointer branch, applied to the midpoint step.
            if (!started) {
                double move = Math.pow(to.x, 2) + Math.pow(to.y, 2);
                if (Double.compare(move, Math.pow(startThreshold, 2)) >= 0) {
                    // Convert to local coordinate
                    tracker.toLocalCoords(from);
                    tracker.toParentCoords(to);

                    if (isAngleInRange(new PointF(0, 0), to, minAngle, maxAngle)) {
                        started = true;
                    }
                    updateTracker(tracker);
                }
                return;
            }

            // Notify listener
            double move = Math.pow(to.x, 2) + Math.pow(to.y, 2);
            if (Double.compare(move, Math.pow(moveThreshold, 2)) >= 0) {
                // Convert to local coordinate
                tracker.toLocalCoords(from);
                tracker.toParentCoords(to);

                rotateListener.onMove(this, tracker.getView(), from, to);
                updateTracker(tracker);
            }
        }
    }

    @Override
    protected void onReset(View v, boolean temporary) {
        // Clearing started makes the next gesture pass the start threshold and angle check again.
        updateTracker(null);
        started = false;
    }
}
