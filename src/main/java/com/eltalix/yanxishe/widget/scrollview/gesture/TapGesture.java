package com.eltalix.yanxishe.widget.scrollview.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.eltalix.yanxishe.tools.UiUtils;

/**
 * Allows adding a tap listener to any view. The gesture is aborted when a second pointer
 * appears, the tap timeout passes or the pointer moves further than the touch slop from the
 * first event. The tap callback is fired on an UP action if the gesture is still valid.
 */
public class TapGesture extends ViewGesture {

  /**
   * Owned copy of the reference event. It is recycled when replaced or on reset.
   */
  private MotionEvent lastDownEvent = null;

  private void setLastDownEvent(MotionEvent e) {
    if (lastDownEvent != null) {
      lastDownEvent.recycle();
      lastDownEvent = null;
    }

    if (e != null) {
      lastDownEvent = MotionEvent.obtain(e);
    }
  }

  @Override
  protected void onHandle(View view, MotionEvent event, boolean handle, ViewGesture.GestureListener listener) {
    if (!(listener instanceof GestureListener)) {
      cancel(false);
      return;
    }

    GestureListener handler = (GestureListener) listener;

    // The first single-pointer event becomes the reference whatever its action. Later events are
    // measured against it.
    if (lastDownEvent == null) {
      if (event.getPointerCount() == 1) {
        setLastDownEvent(event);
      }
      return;
    }

    if (event.getPointerCount() > 1) {
      cancel(false);
      return;
    } else if (event.getEventTime() - lastDownEvent.getEventTime() > UiUtils.getTapTimeout()) {
      cancel(false);
      return;
    }

    PointF prevPoint = new PointF(lastDownEvent.getX(), lastDownEvent.getY());
    PointF nextPoint = new PointF(event.getX(), event.getY());
    if (distance(prevPoint, nextPoint) > getTouchSlop(view)) {
      cancel(false);
      return;
    }

    // Only one pointer is present here, so getAction equals the masked action.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      handler.onTap(this, view, nextPoint);
    }
  }

  @Override
  protected void onReset(View view, boolean all) {
    setLastDownEvent(null);
  }

  public interface GestureListener extends ViewGesture.GestureListener {
    void onTap(ViewGesture gesture, View view, PointF location);
  }
}
