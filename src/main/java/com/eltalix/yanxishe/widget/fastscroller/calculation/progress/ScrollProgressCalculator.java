package com.eltalix.yanxishe.widget.fastscroller.calculation.progress;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calculator, that supports progress calculation.
 */
public interface ScrollProgressCalculator {

    /**
     * Method called by each scrollbar position change.
     * Calculates current scrollbar position progress in interval 0..1
     * Method called on UI thread.
     *
     * @return current scroll progress in interval 0...1
     */
    float calculateProgress(RecyclerView recyclerView);

}
