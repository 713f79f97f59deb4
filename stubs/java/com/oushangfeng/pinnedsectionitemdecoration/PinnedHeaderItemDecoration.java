// Stands in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration): PinnedHeaderItemDecoration,
// which draws the last row of the pinned view type above the first visible row at the top of the list, pushed
// up by the next such row. Dividers are not drawn (its caller turns them off).
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int pinnedType;
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = RecyclerView.NO_POSITION;

    private PinnedHeaderItemDecoration(Builder builder) {
        this.pinnedType = builder.pinnedType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = RecyclerView.NO_POSITION;
        for (int p = Math.min(first, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == pinnedType) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (pinnedHolder == null) {
            pinnedHolder = adapter.createViewHolder(parent, pinnedType);
        }
        View header = pinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (pinnedPosition != headerPosition || header.getWidth() != width) {
            adapter.bindViewHolder(pinnedHolder, headerPosition);
            pinnedPosition = headerPosition;
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, width, header.getMeasuredHeight());
        }
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == pinnedType) {
                if (child.getTop() > 0 && child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), offset);
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int pinnedType;

        public Builder(int pinnedHeaderType) {
            this.pinnedType = pinnedHeaderType;
        }

        /**
         * The flag is ignored in this stub, so no divider is drawn even when it is true, unlike
         * the library's builder, which draws dividers once this is enabled.
         */
        public Builder enableDivider(boolean enableDivider) {
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
