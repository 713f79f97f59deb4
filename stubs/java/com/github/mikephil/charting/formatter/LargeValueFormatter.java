/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, JitPack-only): the pie chart
 * keeps its data set and settings; nothing is drawn.
 */
package com.github.mikephil.charting.formatter;

/** Keeps the text put after each shortened value ("1.5k" + appendix). */
public class LargeValueFormatter {

    private String appendix = "";

    public void setAppendix(String appendix) {
        this.appendix = appendix;
    }
}
