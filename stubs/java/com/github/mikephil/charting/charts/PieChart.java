/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, JitPack-only): the pie chart
 * keeps its data set and settings; nothing is drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Unlike MPAndroidChart, where PieChart extends PieRadarChartBase and draws slices, this is a
 * plain View, and the hole, rotation and label settings are only stored.
 */
public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private boolean usePercentValues;
    private boolean drawHoleEnabled = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int holeColor;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;
    private OnChartValueSelectedListener selectionListener;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        // MPAndroidChart takes these as extra offsets in dp around the chart, but this stub turns
        // them into the view's padding in pixels, truncated to whole numbers.
        setPadding((int) left, (int) top, (int) right, (int) bottom);
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /** No animation: the chart is at its end state at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void setDescription(Description description) {
        // Copies only the enabled flag, while MPAndroidChart replaces its description object with
        // the one passed in.
        this.description.setEnabled(description.isEnabled());
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** Nothing is drawn, so nothing can be tapped: the listener is kept and never called. */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** No animation: the chart is at its end state at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }
}
