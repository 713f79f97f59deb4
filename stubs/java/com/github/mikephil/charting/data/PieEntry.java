/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, JitPack-only): the pie chart
 * keeps its data set and settings; nothing is drawn.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value, Object data) {
        super(value, data);
    }

    public float getValue() {
        return getY();
    }
}
