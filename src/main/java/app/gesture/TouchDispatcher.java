/*
 * OnTouchListener that feeds each event to the registered detectors and keeps an optional
 * GestureListener informed of down, cancel and up. The detector that turns active becomes the
 * current one and receives later events alone, and the others are reset. While any detector
 * reports tracking, an UP is deferred by the double-tap timeout and replayed later with listen set
 * to true. handleTouch is the single entry used by both onTouch and dispatchTouch.
 */
package app.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.eltalix.yanxishe.tools.DimenUtils;

import java.util.LinkedList;

public class TouchDispatcher implements View.OnTouchListener {

    private final LinkedList<GestureDetector2> detectors = new LinkedList<>();
    private GestureDetector2.GestureListener listener = null;

    /**
     * A ready, active current detector gets the event alone; once it stops being active, every
     * detector is refreshed. Otherwise the list is walked in order, and the first detector that
     * turns active takes over and resets the rest. A consumed detector stops the walk for this
     * event.
     */
    private void dispatchToDetectors(View v, MotionEvent event, boolean listen, boolean intercept, GestureDetector2.GestureListener listener) {
        if (currentDetector != null) {
            if (!currentDetector.isReady()) {
                currentDetector = null;
            } else if (currentDetector.isActive()) {
                currentDetector.processEvent(v, event, listen, intercept, listener);
                handled = currentDetector.isTracking();

                // Release the current detector once it is no longer active
                if (!currentDetector.isActive()) {
                    currentDetector = null;
                    refreshAll(v);
                }
                return;
            } else {
                currentDetector = null;
            }
        }

        for (GestureDetector2 detector : detectors) {
            if (!detector.isReady()) continue;

            if (detector.isEnabled()) {
                detector.processEvent(v, event, listen, intercept, listener);
                // Accumulated with OR, so any enabled detector that is tracking marks the event
                // handled.
                handled |= detector.isTracking();
            }

            if (detector.isActive()) {
                currentDetector = detector;
                // Reset all detector except active one
                resetOthers(v, detector);
                break;
            } else if (detector.isConsumed()) {
                break;
            }
        }
    }

    private GestureDetector2 currentDetector = null;

    private void resetAll(View v) {
        resetOthers(v, null);
    }

    private void resetOthers(View v, GestureDetector2 detector) {
        for (GestureDetector2 iter : detectors) {
            if (iter == detector) continue;
            iter.reset(v, true);
        }
    }

    /**
     * Re-enables every detector; temporary is true only for those that were disabled.
     */
    private void refreshAll(View v) {
        for (GestureDetector2 detector : detectors) {
            detector.reset(v, !detector.isEnabled());
        }
    }

    private boolean enabled = true;
    private boolean handled = false;
    private PendingPress pendingPress = null;

    /**
     * A deferred copy of an UP event. It runs only while it is still the pending press and always
     * recycles its copy.
     */
    private class PendingPress implements Runnable {

        public PendingPress(View view, MotionEvent event, boolean intercept) {
            this.view = view;
            this.intercept = intercept;
            this.event = MotionEvent.obtain(event);
        }

        private View view;
        private MotionEvent event;
        private boolean intercept;

        @Override
        public void run() {
            // reset or a replacement clears or changes pendingPress, so a stale runnable only
            // frees its event. Clearing handled first means the replayed UP is not deferred a
            // second time.
            if (pendingPress == this) {
                handled = false;
                pendingPress = null;
                handleTouch(view, event, true, intercept);
            }
            if (event != null) {
                event.recycle();
                event = null;
            }
        }
    }

    private boolean handleTouch(View view, MotionEvent event, boolean listen, boolean intercept) {
        if (!enabled) {
            reset(view);
            return false;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new DOWN flushes any waiting UP immediately, so the old gesture finishes before
            // detectors are refreshed.
            if (pendingPress != null) pendingPress.run();
            refreshAll(view);
            if (this.listener != null) {
                listener.onDown(view, new PointF(event.getX(), event.getY()));
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (this.listener != null) {
                listener.onCancel(view, new PointF(event.getX(), event.getY()));
            }
            reset(view);
            return true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // While a detector is tracking, UP is held for the double-tap timeout and then replayed
            // with listen = true.
            if (handled && pendingPress == null) {
                // Deferred only once per gesture; a second UP while one is pending is dispatched
                // right away.
                view.postDelayed(pendingPress = new PendingPress(view, event, intercept), DimenUtils.doubleTapTimeout());
                return true;
            }
        }
        // handled is rebuilt from detector tracking on every dispatched event.
        handled = false;
        dispatchToDetectors(view, event, listen, intercept, listener);
        // Compared without masking, so only a single-pointer UP triggers onUp and the refresh.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.listener != null) {
                listener.onUp(view, new PointF(event.getX(), event.getY()));
            }
            refreshAll(view);
        }
        return true;
    }

    public boolean dispatchTouch(View view, MotionEvent event) {
        return handleTouch(view, event, false, true);
    }

    /**
     * Added at the front, so the most recently added detector is tried first.
     */
    public void addDetector(GestureDetector2 detector) {
        this.detectors.addFirst(detector);
    }

    public void reset(View view) {
        this.resetAll(view);
        this.handled = false;
        // Dropping the reference makes an already posted PendingPress stale, so it will not
        // replay.
        this.pendingPress = null;
        this.currentDetector = null;
    }

    public void setListener(GestureDetector2.GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return handleTouch(view, event, false, false);
    }
}
