/*
 * Detects a single-finger long press. ACTION_DOWN keeps a copy of the event and posts a
 * PendingLongPress on the view after the long-press timeout. Later events are copied into
 * lastEvent. A second pointer, movement beyond the touch slop from the down point, or a stream
 * that does not start with ACTION_DOWN disables the detector and drops the pending press. When the
 * timeout runs, the runnable dispatches a synthetic ACTION_MOVE with longPressFired set, and
 * onTouchEvent calls onLongPress only while that flag is true.
 */
package app.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.eltalix.yanxishe.tools.DimenUtils;

public class LongPressGestureHandler extends GestureDetector2 {

  /**
   * Clearing this cancels the press. The posted runnable is not removed from the view, so run()
   * checks that it is still the current one.
   */
  private PendingLongPress pendingPress = null;
  private MotionEvent downEvent = null;
  private MotionEvent lastEvent = null;
  private boolean longPressFired = false;

  public interface LongPressListener extends GestureListener {
    void onLongPress(View view, PointF current);
  }

  @Override
  protected void onTouchEvent(
      View view, MotionEvent event, boolean onTouchResult, GestureListener listener) {

      if (!(listener instanceof LongPressListener)) {
          setEnabled(false);
          pendingPress = null;
          return;
      }

      final LongPressListener longPressListener = (LongPressListener) listener;
      if (event.getPointerCount() > 1) {
          setEnabled(false);
          pendingPress = null;
      } else if (downEvent == null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
          // A copy is kept because the incoming event is only read during this call. Each copy is
          // recycled here or in onReset.
          downEvent = MotionEvent.obtainNoHistory(event);
          pendingPress = new PendingLongPress(view);
          view.postDelayed(pendingPress, DimenUtils.longPressTimeout());
      } else if (downEvent == null) {
          setEnabled(false);
          pendingPress = null;
      } else {
          if (lastEvent != null) {
              lastEvent.recycle();
              lastEvent = null;
          }
          lastEvent = MotionEvent.obtainNoHistory(event);

          PointF downPos = new PointF(downEvent.getRawX(), downEvent.getRawY());
          PointF currentPos = new PointF(lastEvent.getRawX(), lastEvent.getRawY());
          // Raw coordinates are screen positions, so the slop check is measured against where the
          // finger first went down.
          if (distance(downPos, currentPos) > getTouchSlop(view)) {
              setEnabled(false);
              pendingPress = null;
          } else if (longPressFired) {
              longPressListener.onLongPress(view, new PointF(lastEvent.getX(), lastEvent.getY()));
              setEnabled(false);
              pendingPress = null;
          }
      }
  }

  @Override
  protected void onReset(View view, boolean force) {
      if (downEvent != null) {
          downEvent.recycle();
          downEvent = null;
      }

      if (lastEvent != null) {
          lastEvent.recycle();
          lastEvent = null;
      }

      pendingPress = null;
      longPressFired = false;
  }

  private class PendingLongPress implements Runnable {
    private final View targetView;

    public PendingLongPress(View view) {
        targetView = view;
    }

    @Override
    public void run() {
        if (pendingPress != this) {
            return;
        }

        pendingPress = null;
        // lastEvent holds the newest state. If the finger has lifted or the gesture was cancelled,
        // no long press is reported.
        MotionEvent eventToCheck = (lastEvent != null) ? lastEvent : downEvent;
        if (!isEnabled() ||
            eventToCheck == null ||
            eventToCheck.getActionMasked() == MotionEvent.ACTION_UP ||
            eventToCheck.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            return;
        }

        longPressFired = true;
        // longPressFired is true only during this synchronous dispatch, so this copy is the event
        // whose handling can reach onLongPress. The action change is made on the copy, leaving
        // lastEvent untouched.
        MotionEvent backup = MotionEvent.obtainNoHistory(eventToCheck);
        backup.setAction(MotionEvent.ACTION_MOVE);
        targetView.dispatchTouchEvent(backup);
        backup.recycle();
        longPressFired = false;
    }
  }
}
