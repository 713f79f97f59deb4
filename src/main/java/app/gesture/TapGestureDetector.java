/*
 * Recognises a single-pointer tap. The first single-pointer event is kept as the baseline. A later
 * second pointer, a delay past the tap timeout, or a move beyond the touch slop disables the
 * detector. An ACTION_UP within all those limits calls onTap with the up position.
 */
package app.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.eltalix.yanxishe.tools.DimenUtils;

public class TapGestureDetector extends GestureDetector2 {
    private MotionEvent downEvent = null;

    /**
     * Framework MotionEvents can be reused after dispatch, so a private copy is kept, and the old
     * copy is recycled before it is replaced or dropped.
     */
    private void replaceDownEvent(MotionEvent event) {
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
        if (event != null) {
            downEvent = MotionEvent.obtain(event);
        }
    }

    @Override
    protected void onTouchEvent(View v, MotionEvent event, boolean down, GestureListener listener) {
        if (!(listener instanceof TapListener)) {
            setEnabled(false);
            return;
        }
        TapListener tapListener = (TapListener) listener;

        // The first event becomes the baseline whatever its action. A multi-pointer event stores
        // nothing, and the next event tries again.
        if (downEvent == null) {
            if (event.getPointerCount() == 1) {
                replaceDownEvent(event);
            }
            return;
        }

        if (event.getPointerCount() > 1) {
            setEnabled(false);
            return;
        }

        // Both times are event timestamps in milliseconds, so the difference is the time since the
        // baseline.
        long timeDiff = event.getEventTime() - downEvent.getEventTime();
        if (timeDiff > DimenUtils.tapTimeout()) {
            setEnabled(false);
            return;
        }

        int touchSlop = getTouchSlop(v);
        PointF downPoint = new PointF(downEvent.getX(), downEvent.getY());
        PointF current = new PointF(event.getX(), event.getY());
        if (distance(downPoint, current) > touchSlop) {
            setEnabled(false);
            return;
        }

        int action = event.getAction();
        // Compared without masking, which matches the up action of a single-pointer event.
        if (action == android.view.MotionEvent.ACTION_UP) {
            tapListener.onTap(this, v, current);
        }
    }

    @Override
    protected void onReset(View v, boolean temporary) {
        // Releases the stored copy so the next gesture starts without a baseline.
        replaceDownEvent(null);
    }

    public static interface TapListener extends GestureListener {
        public void onTap(GestureDetector2 detector, View v, PointF point);
    }
}
