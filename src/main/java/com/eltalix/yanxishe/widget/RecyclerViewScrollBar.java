/*
 * Draws a rounded track across the view. When a list is attached and can scroll horizontally, it
 * also draws a rounded thumb sized and placed from the list's horizontal scroll range, extent and
 * offset. A scroll listener on the attached list invalidates the bar on every scroll, so the thumb
 * follows the list. The chained setters only change the paints or the height, and refresh()
 * redraws after them.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal scroll bar under a RecyclerView: a track, and a thumb whose length is the visible
 * share of the list and whose place follows the list's horizontal scroll.
 */
public class RecyclerViewScrollBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private RecyclerView recyclerView;
    /**
     * Bar thickness in px. At 0 or below the whole view height is used, and a larger value is
     * capped at the view height.
     */
    private int barHeight;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            invalidate();
        }
    };

    public RecyclerViewScrollBar(Context context) {
        this(context, null);
    }

    public RecyclerViewScrollBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // The listener is removed from a list attached earlier, so only one list drives the bar.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        invalidate();
    }

    public RecyclerViewScrollBar setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        return this;
    }

    public RecyclerViewScrollBar setBarSize(int barSize) {
        return setBarHeight(barSize);
    }

    public RecyclerViewScrollBar setThumbColor(int color) {
        thumbPaint.setColor(color);
        return this;
    }

    public RecyclerViewScrollBar setTrackColor(int color) {
        trackPaint.setColor(color);
        return this;
    }

    /**
     * Relayout and redraw, for use after the setters, which do not invalidate by themselves.
     */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = barHeight > 0 ? Math.min(barHeight, getHeight()) : getHeight();
        float radius = height / 2f;
        rect.set(0, 0, getWidth(), height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (recyclerView == null) {
            return;
        }
        int range = recyclerView.computeHorizontalScrollRange();
        int extent = recyclerView.computeHorizontalScrollExtent();
        // No thumb when the list has no range or shows all its content at once; this also keeps
        // range - extent below from being zero.
        if (range <= 0 || extent >= range) {
            return;
        }
        // Example: range 3000, extent 1000 and a 300 px bar give a 100 px thumb. At offset 1000 of
        // the 2000 scrollable, its left edge sits at (300 - 100) × 1000 / 2000 = 100.
        float thumbWidth = getWidth() * (float) extent / range;
        float left = (getWidth() - thumbWidth) * recyclerView.computeHorizontalScrollOffset() / (float) (range - extent);
        rect.set(left, 0, left + thumbWidth, height);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }
}
