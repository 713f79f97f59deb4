/*
 * Holds an inclusive range of visible item positions, starting at 0 to 9, and setRange clamps the
 * bounds it is given.
 */
package com.eltalix.yanxishe.discussroom.widget.layout;

public class VisibleRange {

    //当前可见的item范围   [min, max]  即： min <= position <= max
    private int min = 0;
    private int max = 9;

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public void setRange(int minItem, int maxItem) {
        min = Math.max(minItem, 0);
        // Max never drops below 8, so setRange(0, 3) yields the range 0 to 8.
        max = Math.max(maxItem, 8);
    }
}
