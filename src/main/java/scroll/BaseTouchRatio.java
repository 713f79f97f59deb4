/*
 * Maps a touch's y coordinate to a ratio from 0 to 1 using the provider's bounds, and leaves the
 * scroll ratio to subclasses.
 */
package scroll;

import android.view.MotionEvent;

import touchrange.TouchRangeProvider;

public abstract class BaseTouchRatio implements TouchRatioCalculator {
    private final TouchRangeProvider provider;

    public BaseTouchRatio(TouchRangeProvider provider) {
        this.provider = provider;
    }

    @Override
    public float computeTouchRatio(MotionEvent event) {
        float y = event.getY();

        if (y <= provider.getMinY()) {
            return 0.0f;
        } else if (y >= provider.getMaxY()) {
            return 1.0f;
        } else {
            // Between the bounds the ratio is y over maxY; e.g. minY 100, maxY 500 and y 250 give
            // 0.5.
            return y / provider.getMaxY();
        }
    }
}
