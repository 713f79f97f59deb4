package com.eltalix.yanxishe.widget.scrollview.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.eltalix.yanxishe.tools.UiUtils;

/**
 * Allows adding a long press listener to any view. When the long press timeout has passed, a
 * move style {@link android.view.MotionEvent} is dispatched to the view. If the pointer is still
 * within the touch slop at that point, a {@link GestureListener#onLongPress(View, PointF)}
 * callback is fired.
 */
public class LongPressGesture extends ViewGesture {

  /**
   * Delayed task fired after the long press timeout. Dispatches a move event to the view so that
   * the gesture can report the long press.
   */
  private class LongPressTask implements Runnable {
    private final View view;

    public LongPressTask(View view) {
      this.view = view;
    }

    @Override
    public void run() {
      // Posted tasks stay queued after a cancel or reset. This identity check is what disables a
      // task once pendingTask no longer refers to it.
      if (pendingTask != this) {
        return;
      }

      pendingTask = null;

      // This uses the newest stored event, or the down event when no later event has arrived.
      MotionEvent event = lastEvent != null ? lastEvent : downEvent;

      if (!isActive() || event == null ||
          event.getActionMasked() == MotionEvent.ACTION_UP ||
          event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
        return;
      }

      // we manually dispatch an additional motion event
      longPressFired = true;
      // longPressFired is true only while dispatchTouchEvent runs, so only an event handled within
      // that call is taken as the long press. The copy is recycled after dispatch.
      MotionEvent copy = MotionEvent.obtainNoHistory(event);
      copy.setAction(MotionEvent.ACTION_MOVE);
      view.dispatchTouchEvent(copy);
      copy.recycle();
      longPressFired = false;
    }
  }

  private MotionEvent downEvent = null;
  private MotionEvent lastEvent = null;

  private LongPressTask pendingTask = null;
  private boolean longPressFired = false;

  @Override
  protected void onHandle(View view, MotionEvent event, boolean handle, ViewGesture.GestureListener gestureListener) {
    if (!(gestureListener instanceof GestureListener)) {
      cancel(false);
      // Clearing pendingTask makes an already posted task return without dispatching.
      pendingTask = null;
      return;
    }

    final GestureListener listener = (GestureListener) gestureListener;

    // only a single pointer is supported
    if (event.getPointerCount() > 1) {
      cancel(false);
      pendingTask = null;
      return;
    }

    // The gesture must begin with ACTION_DOWN. Any other first event cancels it.
    if (downEvent == null) {
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
        downEvent = MotionEvent.obtainNoHistory(event);
        view.postDelayed(pendingTask = new LongPressTask(view), UiUtils.getLongPressTimeout());
      } else {
        cancel(false);
        pendingTask = null;
        return;
      }
    } else {
      // The previous copy is recycled before being replaced. The copies belong to this gesture and
      // are released in onReset.
      if (lastEvent != null) {
        lastEvent.recycle();
        lastEvent = null;
      }

      lastEvent = MotionEvent.obtainNoHistory(event);

      // Raw screen coordinates are used, so movement of the view itself does not count against the
      // slop.
      PointF downPoint = new PointF(downEvent.getRawX(), downEvent.getRawY());
      PointF lastPoint = new PointF(lastEvent.getRawX(), lastEvent.getRawY());

      // verify touch slop for subsequent events
      if (distance(downPoint, lastPoint) > getTouchSlop(view)) {
        cancel(false);
        pendingTask = null;
        return;
      }

      // the event dispatched by the long press task reports the long press
      if (longPressFired) {
        listener.onLongPress(view,
            new PointF(lastEvent.getX(0), lastEvent.getY(0)));
        cancel(false);
        pendingTask = null;
        return;
      }
    }
  }

  @Override
  protected void onReset(View view, boolean all) {
    if (downEvent != null) {
      downEvent.recycle();
      downEvent = null;
    }
    if (lastEvent != null) {
      lastEvent.recycle();
      lastEvent = null;
    }

    pendingTask = null;
    longPressFired = false;
  }

  public interface GestureListener extends ViewGesture.GestureListener {
    void onLongPress(View view, PointF point);
  }
}
