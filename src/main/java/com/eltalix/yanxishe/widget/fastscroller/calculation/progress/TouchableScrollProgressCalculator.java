package com.eltalix.yanxishe.widget.fastscroller.calculation.progress;

import android.view.MotionEvent;

/**
 * The touch progress is not bounded to 0..1, unlike calculateProgress. Clamp it before using it as
 * a scroll position.
 */
public interface TouchableScrollProgressCalculator extends ScrollProgressCalculator {

    /**
     * Method called by each scrollbar touch event result.
     * Calculates current scroll progress in interval 0..1
     * Can be compared with onTouchEvent result.
     * Method called on UI thread.
     *
     * @param event Scrollbar touch event
     * @return Current touch event position progress. Can be greater than 1 and less then 0 if touch event placed in gap.
     */
    float calculateTouchProgress(MotionEvent event);

}
