/*
 * Turns one touch stream into a fling callback. Each move that the rotate tracker reports is
 * stored with its event time. On ACTION_UP, the samples from the last flingWindowMs are combined
 * into a velocity: the travelled path per axis is divided by the time since the oldest in-window
 * sample, zeroed below a minimum, capped at a maximum and then signed by the net movement. Nothing
 * is reported if the net movement stays within the touch slop or points outside the angle window.
 * Samples keep accumulating across events and are cleared only by onReset.
 */
package app.gesture;

import android.graphics.PointF;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.eltalix.yanxishe.tools.DimenUtils;

import java.util.LinkedList;

public class FlingGestureHandler extends GestureDetector2 {

    /**
     * 在flingWindowMs时间内取samples的移动参数计算速度，默认为0.3s
     */
    private final RotateGestureDetector tracker = new RotateGestureDetector();
    private long flingWindowMs = 300;
    /**
     * Entries pair a move delta with its event time in ms and are appended in arrival order, so
     * the list runs from oldest to newest.
     */
    private LinkedList<Pair<PointF, Long>> samples = new LinkedList<Pair<PointF, Long>>();

    /**
     * NaN means the DimenUtils minimum fling velocity is used. This single floor applies to both
     * axes.
     */
    private float minFlingX = Float.NaN;
    /**
     * NaN means the DimenUtils maximum fling velocity caps each axis.
     */
    private float maxFlingVelocity = Float.NaN;

    /**
     * 滑动方向在angleOffset、maxAngle限定的角度范围内才会抛出，单位为角度
     */
    private float angleOffset = 0;
    private float maxAngle = 180;

    public interface FlingListener extends GestureListener {
        void onFling(GestureDetector2 sender, View view, PointF current, PointF velocity);
    }

    @Override
    protected void onTouchEvent(View view, MotionEvent event, boolean onTouchResult, GestureDetector2.GestureListener listener) {
        // A listener of the wrong type disables this detector instead of failing the cast.
        if (!(listener instanceof FlingListener)) {
            setEnabled(false);
            return;
        }

        final FlingListener flingListener = (FlingListener) listener;

        // Every event goes through the tracker, and only its onMove callback records data.
        tracker.process(
                view, event, onTouchResult, new RotateGestureDetector.RotateListener() {
                    @Override
                    public void onDown(View view, PointF current) {
                    }

                    @Override
                    public void onMove(GestureDetector2 sender, View view, PointF current, PointF delta) {
                        // The outer event's time is used, so all deltas produced while one event
                        // is processed share one timestamp.
                        long time = event.getEventTime();
                        samples.addLast(new Pair<>(delta, time));
                    }

                    @Override
                    public void onUp(View view, PointF current) {
                    }

                    @Override
                    public void onCancel(View view, PointF current) {
                    }
                }
        );

        // Only the up event computes a fling. If no moves were recorded, there is nothing to
        // measure.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !samples.isEmpty()) {
            PointF delta = new PointF(0, 0);
            PointF sum = new PointF(0, 0);

            long upTime = event.getEventTime();
            long startTime = 0;

            // Samples older than the window are skipped. Because the list is in time order, the
            // first kept sample sets startTime (0 means none seen yet). Example: an up at 1000 ms
            // with samples at 600, 750, 900 and 980 keeps the last three, so startTime is 750 and
            // the interval is 0.25 s.
            for (Pair<PointF, Long> item : samples) {
                if (upTime - item.second > flingWindowMs) {
                    continue;
                }

                if (startTime == 0) {
                    startTime = item.second;
                }

                // delta holds the travelled path length and sum holds the net displacement, so a
                // back-and-forth drag has a large delta but a small sum.
                delta.x += Math.abs(item.first.x);
                delta.y += Math.abs(item.first.y);
                sum.x += item.first.x;
                sum.y += item.first.y;
            }
            float touchSlop = DimenUtils.touchSlop(view.getContext());
            // 位移超出最小容许范围才能进行移动，防止误触
            if (Math.abs(sum.x) < touchSlop && Math.abs(sum.y) < touchSlop) {
                return;
            }
            // Example: a path of 300 over 0.25 s gives a speed of 1200 per second on that axis.
            float interval = (upTime - startTime) / 1000f;
            PointF velocity = new PointF(delta.x / interval, delta.y / interval);

            float defaultVelocity = DimenUtils.minFlingVelocity(view.getContext());
            float currentFlingX = Float.isNaN(minFlingX) ? defaultVelocity : minFlingX;

            float maximumFlingY = DimenUtils.maxFlingVelocity(view.getContext());
            float currentFlingY = Float.isNaN(maxFlingVelocity) ? maximumFlingY : maxFlingVelocity;
            // An axis below the minimum is zeroed rather than the whole fling being dropped. The y
            // axis is compared with the same minimum.
            if (velocity.x < currentFlingX) {
                velocity.x = 0f;
            }

            if (velocity.y < currentFlingX) {
                velocity.y = 0f;
            }

            velocity.x = Math.min(velocity.x, currentFlingY);
            velocity.y = Math.min(velocity.y, currentFlingY);

            // The speeds were built from absolute values, so each sign is taken from the net
            // displacement.
            if (Float.compare(sum.x, 0) < 0) {
                velocity.x = -velocity.x;
            }

            if (Float.compare(sum.y, 0) < 0) {
                velocity.y = -velocity.y;
            }

            // 滑动方向不在设定的角度范围内则不抛出
            if (!DimenUtils.isAngleBetween(new PointF(0, 0), sum, angleOffset, maxAngle)) {
                return;
            }

            // Fires only if at least one axis survived the minimum. current is the first pointer's
            // position in view coordinates.
            if (Float.compare(Math.abs(velocity.x), 0) != 0 || Float.compare(Math.abs(velocity.y), 0) != 0) {
                flingListener.onFling(this, view, new PointF(event.getX(0), event.getY(0)), velocity);
            }
        }
    }

    @Override
    protected void onReset(View view, boolean force) {
        // The tracker is forced to reset when it has disabled itself, so the next gesture starts
        // it fresh.
        tracker.reset(view, force || !tracker.isEnabled());
        samples.clear();
    }

    /**
     * 手势抛出最小速度
     */
    public void setMinFlingX(float minFlingX) {
        this.minFlingX = minFlingX;
    }
}
