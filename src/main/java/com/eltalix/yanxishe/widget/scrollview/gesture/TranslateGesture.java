/*
 * Turns ACTION_MOVE events into step offsets for a drag. Each move is compared with the motion
 * stored in motionTracker. A single pointer's delta is used directly, and two pointers' midpoint
 * delta is used only while their angle and spacing barely change. Until dragging is set, the delta
 * must reach minSlope and pass the angle check. After that, every delta of at least minDistance is
 * reported through onTranslate and the stored motion moves up to it, so smaller moves add up until
 * they pass. Any non-move event clears the stored motion, and onReset also clears dragging.
 */
package com.eltalix.yanxishe.widget.scrollview.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.eltalix.yanxishe.tools.viewutil.ViewMotion;

/**
 * Allows adding a translate gesture to any view. The gesture follows one pointer, or the
 * midpoint of two pointers, across {@link android.view.MotionEvent#ACTION_MOVE} events. Once the
 * offset reaches the minimum slope within the allowed angle range, the gesture starts dragging.
 * Afterwards the translate listener is called whenever the offset reaches the minimum distance.
 */
public class TranslateGesture extends ViewGesture {

  /**
   * The baseline motion that the next move is measured from. Empty means no baseline yet.
   */
  private final ViewMotion motionTracker = new ViewMotion();

  /**
   * Compared as squares against the squared delta. Example: with 1.0, a delta of (0.6, 0.8) gives
   * 1.0 ≥ 1 and is reported.
   */
  private float minDistance = 1.0f;
  /**
   * slop and angleThreshold only feed isWithinAngle, so they affect only whether dragging starts,
   * not the later steps.
   */
  private float slop = 0.0f;
  private float angleThreshold = 180.0f;
  /**
   * With 0, any first measured move passes the size check and only the angle check decides whether
   * dragging starts.
   */
  private int minSlope = 0;
  private boolean dragging = false;


  public interface GestureListener extends ViewGesture.GestureListener {
    void onTranslate(ViewGesture gesture, View view, PointF start, PointF offset);
  }

  private void setLastMotion(ViewMotion motion) {
    motionTracker.copyFrom(motion);
  }

  public TranslateGesture() {
    this(1.0f);
  }

  public void setAngleThreshold(float angleThreshold) {
    this.angleThreshold = angleThreshold;
  }

  public void setSlop(float slop) {
    this.slop = slop;
  }

  public void setMinSlope(int minSlope) {
    this.minSlope = minSlope;
  }

  public TranslateGesture(float minimumDistance) {
    this.minDistance = minimumDistance;
  }

  @Override
  protected void onHandle(final View view, MotionEvent event, boolean handle, ViewGesture.GestureListener gestureListener) {
    ViewMotion lastMotion = new ViewMotion(view, event);

    if (!(gestureListener instanceof GestureListener)) {
      cancel(false);
      return;
    }

    GestureListener listener = (GestureListener) gestureListener;

    // skip all actions other than move
    if (lastMotion.getAction() != MotionEvent.ACTION_MOVE) {
      // Clearing the baseline means the first move after a down, up or pointer change only stores
      // itself and is never reported as a step.
      setLastMotion(null);
      return;
    }

    if (motionTracker.isEmpty()) {
      // if this is the first point, just store it
      setLastMotion(lastMotion);
      return;
    }

    // more than two pointers or a changed pointer count only store the motion
    if (lastMotion.getPointerCount() > 2) {
      setLastMotion(lastMotion);
      return;
    } else if (lastMotion.getPointerCount() != motionTracker.getPointerCount()) {
      // A changed pointer count only rebases, so the jump when a finger lands or lifts is not
      // reported as movement.
      setLastMotion(lastMotion);
      return;
    }

    if (lastMotion.getPointerCount() == 1) {
      PointF lastPoint = motionTracker.getLocalPoint(0, new PointF());
      PointF nextPoint = lastMotion.getLocalPoint(0, new PointF());
      nextPoint.offset(-lastPoint.x, -lastPoint.y);

      if (!dragging) {
        // Example: with minSlope 8, a delta of (6, 6) gives 72 ≥ 64 and the angle check runs.
        if (Double.compare(Math.pow(nextPoint.x, 2) + Math.pow(nextPoint.y, 2), Math.pow(minSlope, 2)) >= 0) {
          PointF previous = lastPoint;
          PointF current = nextPoint;
          lastMotion.toLocalCoords(previous);
          lastMotion.toParentCoords(current);

          if (isWithinAngle(new PointF(0, 0), current, slop, angleThreshold)) {
            dragging = true;
          }

          // The baseline moves even when the angle check fails, so an off-angle movement is not
          // carried into later checks; dragging stays false and later moves are tested again.
          setLastMotion(lastMotion);
        }
        return;
      }

      // Below minDistance the baseline is kept, so deltas add up across events until they reach
      // it.
      if (Double.compare(Math.pow(nextPoint.x, 2) + Math.pow(nextPoint.y, 2), Math.pow(minDistance, 2)) >= 0) {
        PointF previous = lastPoint;
        PointF current = nextPoint;
        lastMotion.toLocalCoords(previous);
        lastMotion.toParentCoords(current);
        listener.onTranslate(this, lastMotion.getView(), previous, current);
        setLastMotion(lastMotion);
      }

    } else {
      int prevIndex0 = 0;
      int prevIndex1 = 1;
      // Pointers are matched by id, because their indices can differ between the stored motion and
      // this event.
      int nextIndex0 = lastMotion.findPointerIndex(motionTracker.getPointerId(prevIndex0));
      int nextIndex1 = lastMotion.findPointerIndex(motionTracker.getPointerId(prevIndex1));

      // Either tracked pointer is gone from this event, so the two-pointer delta cannot be formed.
      if (nextIndex0 < 0 || nextIndex1 < 0) {
        cancel(false);
        return;
      }

      PointF prevPoint0 = motionTracker.getLocalPoint(prevIndex0, new PointF());
      PointF prevPoint1 = motionTracker.getLocalPoint(prevIndex1, new PointF());
      PointF nextPoint0 = lastMotion.getLocalPoint(nextIndex0, new PointF());
      PointF nextPoint1 = lastMotion.getLocalPoint(nextIndex1, new PointF());

      double prevAngle = angle(prevPoint0, prevPoint1);
      double nextAngle = angle(nextPoint0, nextPoint1);
      double prevDistance = distance(prevPoint0, prevPoint1);
      double nextDistance = distance(nextPoint0, nextPoint1);

      // pointers that turn or spread apart too much are not treated as a translation
      if (Math.abs(nextAngle - prevAngle) > 10.0 ||
          Math.abs(nextDistance - prevDistance) > getTouchSlop(lastMotion.getView())) {
        setLastMotion(lastMotion);
        return;
      }

      // compute the midpoint and translate based on the delta
      PointF prevMid = new PointF((prevPoint0.x + prevPoint1.x) / 2.0f, (prevPoint0.y + prevPoint1.y) / 2.0f);
      PointF nextMid = new PointF((nextPoint0.x + nextPoint1.x) / 2.0f, (nextPoint0.y + nextPoint1.y) / 2.0f);
      // The step is how far the midpoint between the two pointers moved.
      PointF offset = new PointF(nextMid.x - prevMid.x, nextMid.y - prevMid.y);

      if (!dragging) {
        if (Double.compare(Math.pow(offset.x, 2) + Math.pow(offset.y, 2), Math.pow(minSlope, 2)) >= 0) {
          PointF previous = prevMid;
          PointF current = offset;
          lastMotion.toLocalCoords(previous);
          lastMotion.toParentCoords(current);

          if (isWithinAngle(new PointF(0, 0), current, slop, angleThreshold)) {
            dragging = true;
          }

          setLastMotion(lastMotion);
        }
        return;
      }

      if (Double.compare(Math.pow(offset.x, 2) + Math.pow(offset.y, 2), Math.pow(minDistance, 2)) >= 0) {
        PointF previous = prevMid;
        PointF current = offset;
        lastMotion.toLocalCoords(previous);
        lastMotion.toParentCoords(current);
        listener.onTranslate(this, lastMotion.getView(), previous, current);
        setLastMotion(lastMotion);
      }
    }
  }

  @Override
  protected void onReset(View view, boolean all) {
    // Clearing dragging makes the next gesture pass minSlope and the angle check again before any
    // step is reported.
    setLastMotion(null);
    dragging = false;
  }
}
