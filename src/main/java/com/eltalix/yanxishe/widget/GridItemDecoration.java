/*
 * Gives each grid item left, right and top offsets so that edge gaps, column gaps and row gaps
 * come out even, and optionally paints those gaps. getItemOffsets derives the offsets from the
 * item's position and the span count. onDraw calls it again for each attached child to learn which
 * strips to fill. The Builder collects spacing in px or from dimension resources, plus a colour,
 * and build() copies them into the final fields.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps for a grid: horizontalSpacing between columns, verticalSpacing between rows and
 * edgeSpacing on the grid's left and right edges (in px). Each column ends up the same width. The
 * gaps are painted in the builder's colour (none by default).
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int edgeSpacing;
    private final Paint paint = new Paint();

    private GridItemDecoration(Builder builder) {
        this.horizontalSpacing = builder.horizontalSpacing;
        this.verticalSpacing = builder.verticalSpacing;
        this.edgeSpacing = builder.edgeSpacing;
        this.paint.setColor(builder.color);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A colour of 0 is the builder's default when color() is never called, and it skips
        // painting altogether.
        if (paint.getColor() == 0) {
            return;
        }
        Rect gap = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The gap rect is reused for each child. The three strips cover the left gap, the top
            // gap together with the corner above the right gap, and the right gap beside the item.
            getItemOffsets(gap, child, parent, state);
            c.drawRect(child.getLeft() - gap.left, child.getTop() - gap.top, child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getLeft(), child.getTop() - gap.top, child.getRight() + gap.right, child.getTop(), paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + gap.right, child.getBottom(), paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Any layout manager other than GridLayoutManager counts as one column. The column is the
        // position modulo the span count, so each item is taken to fill exactly one span.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        // Total width taken by gaps, shared out so every column gives up the same amount.
        int total = edgeSpacing * 2 + horizontalSpacing * (spanCount - 1);
        // perItem is the width each column gives up, and integer division drops any remainder.
        // Example with 3 spans, edge 12 and spacing 6: total 36 and perItem 12, so the columns get
        // left/right 12/0, 6/6 and 0/12. Both inner gaps are then 6 and both edges 12.
        int perItem = total / spanCount;
        outRect.left = edgeSpacing + column * horizontalSpacing - column * perItem;
        outRect.right = perItem - outRect.left;
        // Items in the first row, whose position is below the span count, get no top gap; every
        // later row gets verticalSpacing.
        outRect.top = position < spanCount ? 0 : verticalSpacing;
    }

    public static class Builder {
        private int horizontalSpacing;
        private int verticalSpacing;
        private int edgeSpacing;
        private int color;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * Dimension resources are converted to whole pixels before being stored; edge spacing can
         * only be set in px.
         */
        public Builder horizontalSpacingRes(int dimenRes) {
            return setHorizontalSpacing(context.getResources().getDimensionPixelSize(dimenRes));
        }

        public Builder verticalSpacingRes(int dimenRes) {
            return setVerticalSpacing(context.getResources().getDimensionPixelSize(dimenRes));
        }

        public Builder setHorizontalSpacing(int px) {
            this.horizontalSpacing = px;
            return this;
        }

        public Builder setVerticalSpacing(int px) {
            this.verticalSpacing = px;
            return this;
        }

        public Builder setEdgeSpacing(int px) {
            this.edgeSpacing = px;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
