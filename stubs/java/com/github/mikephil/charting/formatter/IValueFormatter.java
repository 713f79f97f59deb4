/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, JitPack-only): the pie chart
 * keeps its data set and settings; nothing is drawn.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
