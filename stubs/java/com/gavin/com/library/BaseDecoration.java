// Stands in for StickyDecoration (com.gavin.com.library): BaseDecoration, which leaves room for a group header
// above the first row of each group and draws the headers, the topmost one stuck to the top until the next
// group pushes it up. Rows before headerCount belong to no group.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * In this stub, rows from headerCount on are grouped by getGroupName. getItemOffsets leaves
 * groupHeight pixels above each row whose group name differs from the row before. onDrawOver pins
 * the first visible grouped row's header to the top, and pushes it up once that row ends its
 * group. It also draws a header above each later group start.
 */
public abstract class BaseDecoration extends RecyclerView.ItemDecoration {
    int groupHeight = 120;
    int headerCount;
    final Paint groupPaint = new Paint();

    BaseDecoration() {
        groupPaint.setColor(0xFFEEEEEE);
    }

    abstract String getGroupName(int position);

    abstract void drawGroup(Canvas c, int position, int left, int top, int right, int bottom);

    private String groupOf(RecyclerView parent, int position) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount() - headerCount;
        return position < 0 || position >= count ? null : getGroupName(position);
    }

    private boolean isFirstInGroup(RecyclerView parent, int position) {
        String name = groupOf(parent, position);
        return name != null && (position == 0 || !name.equals(groupOf(parent, position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerCount;
        outRect.set(0, isFirstInGroup(parent, position) ? groupHeight : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        boolean stuck = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child) - headerCount;
            String name = groupOf(parent, position);
            if (name == null) {
                continue;
            }
            if (!stuck) {
                int bottom = Math.max(groupHeight, child.getTop());
                if (!name.equals(groupOf(parent, position + 1)) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
                drawGroup(c, position, left, bottom - groupHeight, right, bottom);
                stuck = true;
            } else if (isFirstInGroup(parent, position)) {
                drawGroup(c, position, left, child.getTop() - groupHeight, right, child.getTop());
            }
        }
    }

    /** The setters both decorations' builders share. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, D>, D extends BaseDecoration> {
        final D decoration;

        Builder(D decoration) {
            this.decoration = decoration;
        }

        public B setGroupHeight(int height) {
            decoration.groupHeight = height;
            return (B) this;
        }

        public B setGroupBackground(int color) {
            decoration.groupPaint.setColor(color);
            return (B) this;
        }

        public B setHeaderCount(int headerCount) {
            decoration.headerCount = headerCount;
            return (B) this;
        }

        public D build() {
            return decoration;
        }
    }
}
