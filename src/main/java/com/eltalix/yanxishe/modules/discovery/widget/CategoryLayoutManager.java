/*
 * Places list items side by side in rows and scrolls them sideways by a shared scrollOffset. Each
 * item's row comes from an Integer view tag, and row 0 is used when the tag is missing. Both
 * onLayoutChildren and scrollHorizontallyBy scrap every attached view and call layoutItems.
 * layoutItems places every item, visible or not, starting from the left padding minus
 * scrollOffset. contentWidth, the width of the widest row, sets the scroll range.
 */
package com.eltalix.yanxishe.modules.discovery.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.common.R;

public class CategoryLayoutManager extends RecyclerView.LayoutManager {
    private int spanCount;
    /**
     * Pixels scrolled past the left edge, kept between 0 and contentWidth minus the padded width.
     */
    protected int scrollOffset = 0;
    protected int contentWidth;

    public CategoryLayoutManager(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        contentWidth = 0;

        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }

        // A pre-layout pass with nothing attached has no old positions to keep, so it is skipped.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }

        detachAndScrapAttachedViews(recycler);

        layoutItems(recycler, state);

        // When the data shrinks, the offset is pulled back into the new range. With scrollOffset
        // 80 and a new maximum of 50, the children move 30 px right and scrollOffset becomes 50.
        int maxOffset = Math.max(0, contentWidth - getAvailableWidth());
        if (scrollOffset > maxOffset) {
            offsetChildrenHorizontal(scrollOffset - maxOffset);
            scrollOffset = maxOffset;
        }
    }

    private void layoutItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Running right edge of each row. Rows at or beyond spanCount are not tracked, start at x
        // 0 and add nothing to contentWidth.
        int[] rightCol = new int[spanCount];
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            // 行号由 item 的 tag 指定，默认第 0 行
            Object lineTag = view.getTag(R.id.CategoryLayoutManager_TAG_LINE);
            int line;
            if (lineTag instanceof Integer) {
                line = (Integer) lineTag;
            } else {
                line = 0;
            }
            measureChildWithMargins(view, 0, 0);
            int startX = line < spanCount ? rightCol[line] : 0;
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);

            int left = getPaddingStart() + startX - scrollOffset;
            // A row's top is the item's own height times its row index, so rows line up only when
            // all items share one height.
            int top = getPaddingTop() + height * line ;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            if (line < spanCount) {
                rightCol[line] = rightCol[line] + width;
            }

        }

        // Example: spanCount 2 and widths 100, 100 and 80 on rows 0, 0 and 1 give row ends 200 and
        // 80, so contentWidth is 200.
        contentWidth = findMaxColumnWidth(rightCol);
    }

    private int findMaxColumnWidth(int[] rightCol) {
        if (rightCol == null || rightCol.length == 0) {
            return 0;
        }

        int max = 0;
        for (int x : rightCol) {
            max = Math.max(max, x);
        }
        return max;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    protected int getAvailableWidth() {
        return getWidth() - getPaddingStart() - getPaddingEnd();
    }

    public boolean isScrolledToEnd() {
        // Also true whenever the content is narrower than the padded width, because the right side
        // is then negative.
        return scrollOffset >= contentWidth - getAvailableWidth();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 内容不足一屏时最大偏移为 0
        int maxOffset = Math.max(0, contentWidth - getAvailableWidth());
        // dx is clamped so the offset stays within 0..maxOffset. The clamped value is returned as
        // the amount consumed: offset 40 with dx -60 returns -40.
        if (scrollOffset + dx < 0) {
            dx = -scrollOffset;
        } else if (scrollOffset + dx > maxOffset) {
            dx = maxOffset - scrollOffset;
        }

        scrollOffset += dx;

        offsetChildrenHorizontal(-dx);

        detachAndScrapAttachedViews(recycler);
        layoutItems(recycler, state);

        return dx;
    }
}
