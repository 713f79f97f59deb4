/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, JitPack-only): the pie chart
 * keeps its data set and settings; nothing is drawn.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value, Object data) {
        super(value, data);
    }

    public PieEntry(float value, String label) {
        super(value, null);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return getY();
    }
}
