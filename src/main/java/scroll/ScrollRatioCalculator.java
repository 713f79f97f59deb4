/*
 * Maps a RecyclerView's current scroll position to a float ratio.
 */
package scroll;

import androidx.recyclerview.widget.RecyclerView;

public interface ScrollRatioCalculator {
    float computeScrollRatio(RecyclerView recyclerView);
}
