/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, JitPack-only): the pie chart
 * keeps its data set and settings; nothing is drawn.
 */
package com.github.mikephil.charting.utils;

/** The chart's drawing area; nothing is drawn, so it holds nothing. */
public class ViewPortHandler {
}
