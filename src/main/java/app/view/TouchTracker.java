/*
 * Pairs a touch event with the view it targets and converts pointer points between that view's
 * scrolled local space and screen space through DimenUtils. The constructor stores the caller's
 * event without taking ownership, while copyFrom takes a private copy that reset later recycles.
 */
package app.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.eltalix.yanxishe.tools.DimenUtils;

/**
 * 保存 {@link MotionEvent} 及其目标 {@link View}
 */
public class TouchTracker {
    private View view;
    private MotionEvent event;
    // 是否由本对象负责回收 event
    private boolean ownsEvent;

    public TouchTracker() {
        view = null;
        event = null;
        ownsEvent = false;
    }

    public TouchTracker(View view, MotionEvent event) {
        this.view = view;
        // ownsEvent stays false, so reset will not recycle an event passed in here.
        this.event = event;
    }

    public void reset() {
        if (event != null && ownsEvent) {
            event.recycle();
        }
        view = null;
        event = null;
        ownsEvent = false;
    }

    public void copyFrom(TouchTracker other) {
        // Reset first so that a copy owned from an earlier call is recycled before it is replaced.
        reset();
        if (other != null) {
            view = other.view;
            event = MotionEvent.obtain(other.event);
            ownsEvent = true;
        }
    }

    public PointF getViewPointerCoords(int pointerIndex, PointF viewCoords) {
        // Scroll offsets are added before mapping to the screen; toLocalCoords undoes these steps
        // in reverse order.
        viewCoords.set(event.getX(pointerIndex) + view.getScrollX(),
                event.getY(pointerIndex) + view.getScrollY());
        DimenUtils.mapPointToScreen(viewCoords, view);
        return viewCoords;
    }

    public int findPointerIndex(int pointerId) {
        // Accessors like this need a non-empty tracker; on an empty one, event is null and the
        // call throws NullPointerException.
        return event.findPointerIndex(pointerId);
    }

    public int getActionMasked() {
        return event.getActionMasked();
    }

    public int getPointerCount() {
        return event.getPointerCount();
    }

    public int getPointerId(int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    public View getView() {
        return view;
    }

    public boolean isEmpty() {
        return view == null;
    }

    public PointF toParentCoords(PointF point) {
        DimenUtils.mapPointToScreen(point, view);
        return point;
    }

    public PointF toLocalCoords(PointF point) {
        DimenUtils.mapPointFromScreen(point, view);
        point.offset(-view.getScrollX(), -view.getScrollY());
        return point;
    }
}
