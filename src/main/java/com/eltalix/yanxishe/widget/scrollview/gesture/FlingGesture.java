/*
 * Turns a drag into a fling velocity. Every event first goes to an inner TranslateGesture, whose
 * translate callbacks add each move offset and its event time to a sample list. On ACTION_UP, the
 * samples from the last velocityWindowMillis are summed into a speed per axis. That speed is
 * zeroed below a minimum, capped at a maximum and given the sign of the net movement. It is then
 * reported through onFling unless the net movement is within the touch slop on both axes, outside
 * the angle range, or zero. onReset clears the samples and resets the inner gesture, so samples
 * never span two gestures.
 */
package com.eltalix.yanxishe.widget.scrollview.gesture;

import android.graphics.PointF;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.eltalix.yanxishe.tools.UiUtils;

import java.util.LinkedList;

public class FlingGesture extends ViewGesture {

  private final TranslateGesture translateGesture = new TranslateGesture();
  private long velocityWindowMillis = 300;
  /**
   * Each pair holds one translate offset, which is a step since the previous reported point rather
   * than a position, together with its event time in milliseconds.
   */
  private LinkedList<Pair<PointF, Long>> samples = new LinkedList<Pair<PointF, Long>>();

  /**
   * NaN selects the UiUtils default when the bounds are resolved at ACTION_UP.
   */
  private float minVelocity = Float.NaN;
  private float maxVelocity = Float.NaN;
  private float minAngle = 0f;
  private float maxAngle = 180f;

  public void setMinVelocity(float minVelocity) {
    this.minVelocity = minVelocity;
  }

  @Override
  protected void onHandle(final View view, final MotionEvent event, boolean handle, ViewGesture.GestureListener gestureListener) {
    if (!(gestureListener instanceof GestureListener)) {
      cancel(false);
      return;
    }

    final GestureListener listener = (GestureListener) gestureListener;

    // The inner gesture is fed before the ACTION_UP check, so any offset it reports for this event
    // is already in the list when the window is summed.
    translateGesture.handle(view, event, handle, new TranslateGesture.GestureListener() {
      @Override
      public void onPress(View view, PointF point) {
        // ignore
      }

      @Override
      public void onRelease(View view, PointF point) {
        // ignore
      }

      @Override
      public void onCancel(View view, PointF point) {
        // ignore
      }

      @Override
      public void onTranslate(ViewGesture gesture, View view, PointF start, PointF offset) {
        long eventTime = event.getEventTime();
        samples.addLast(new Pair<PointF, Long>(offset, eventTime));
      }
    });

    if (event.getActionMasked() != MotionEvent.ACTION_UP || samples.isEmpty()) {
      return;
    }

    final PointF distance = new PointF(0, 0);
    final PointF distanceSign = new PointF(0, 0);
    // firstTime stays 0 until a sample inside the window is found. Samples are appended in time
    // order, so it ends as the oldest in-window time.
    long firstTime = 0;

    long eventTime = event.getEventTime();
    for (Pair<PointF, Long> sample : samples) {
      // Example: with a 300 ms window and ACTION_UP at 1000 ms, samples at 650, 750 and 900 ms
      // give firstTime 750, and the 650 ms sample (350 ms old) is skipped.
      if (eventTime - sample.second <= velocityWindowMillis) {
        if (firstTime == 0) {
          firstTime = sample.second;
        }

        // distance sums absolute steps to give the speed. distanceSign keeps the net displacement,
        // which alone decides the direction, the slop check and the angle check.
        distance.x += Math.abs(sample.first.x);
        distance.y += Math.abs(sample.first.y);

        distanceSign.x += sample.first.x;
        distanceSign.y += sample.first.y;
      }
    }

    if (Math.abs(distanceSign.x) < UiUtils.getScaledTouchSlop(view.getContext()) &&
        Math.abs(distanceSign.y) < UiUtils.getScaledTouchSlop(view.getContext())) {
      return;
    }

    // Example: distance.x of 120 px between 750 and 1000 ms gives elapsedTime 0.25 s and
    // velocity.x 480 px/s.
    float elapsedTime = (float) (eventTime - firstTime) / 1000;
    final PointF velocity = new PointF(
        (float) distance.x / elapsedTime,
        (float) distance.y / elapsedTime
        );

    float min = Float.isNaN(minVelocity) ? UiUtils.getMinimumFlingVelocity(view.getContext()) : minVelocity;
    float max = Float.isNaN(maxVelocity) ? UiUtils.getMaximumFlingVelocity(view.getContext()) : maxVelocity;

    // Clamping works on the unsigned speeds; the sign is applied afterwards from the net
    // displacement.
    if (velocity.x < min) {
      velocity.x = 0;
    }
    if (velocity.y < min) {
      velocity.y = 0;
    }

    velocity.x = Math.min(velocity.x, max);
    velocity.y = Math.min(velocity.y, max);

    if (Float.compare(distanceSign.x, 0) < 0) {
      velocity.x = -velocity.x;
    }
    if (Float.compare(distanceSign.y, 0) < 0) {
      velocity.y = -velocity.y;
    }

    if (!UiUtils.isInAngleRange(new PointF(0, 0), distanceSign, minAngle, maxAngle)) {
      return;
    }

    if (Float.compare(Math.abs(velocity.x), 0f) == 0 &&
        Float.compare(Math.abs(velocity.y), 0f) == 0) {
      return;
    }

    // The start point is the first pointer of the ACTION_UP event, in the view's own coordinates.
    listener.onFling(this, view, new PointF(event.getX(0), event.getY(0)), velocity);
  }

  @Override
  protected void onReset(View view, boolean all) {
    // The inner gesture gets a full reset when one is requested here, or when it is no longer
    // active.
    translateGesture.reset(view, all || !translateGesture.isActive());
    samples.clear();
  }

  public interface GestureListener extends ViewGesture.GestureListener {
    void onFling(ViewGesture gesture, View view, PointF start, PointF velocity);
  }
}
