/*
 * Adds a touch-position ratio to the scroll ratio contract.
 */
package scroll;

import android.view.MotionEvent;

public interface TouchRatioCalculator extends ScrollRatioCalculator {
    float computeTouchRatio(MotionEvent event);
}
