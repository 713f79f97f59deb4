/*
 * Extends LinearLayoutManager so a RecyclerView can report a pixel scroll offset even when rows
 * differ in height. After each layout pass, onLayoutCompleted records the height of every attached
 * child by adapter position. computeVerticalScrollOffset later adds the recorded heights above the
 * first visible row to how far that row has scrolled past the top. Heights persist across passes,
 * so the estimate covers only rows that have been laid out at least once.
 */
package com.eltalix.yanxishe.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.debug.klog.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class OffsetLinearLayoutManager extends LinearLayoutManager {

    /**
     * Maps adapter position to the last measured height in pixels; only onLayoutCompleted fills
     * it, and nothing here clears it, so entries outlive removed or reordered items.
     */
    private Map<Integer, Integer> itemHeights = new HashMap<>();

    public OffsetLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public OffsetLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        // With no attached children there is nothing to measure, so the offset is 0.
        if (getChildCount() == 0) {
            return 0;
        }

        try {
            int firstVisiblePosition = findFirstVisibleItemPosition();
            DebugLog.logDebugFormat("OffsetLinearLayoutManag","computeVerticalScrollOffset: firstVisiblePosition = "+firstVisiblePosition);
            View view = findViewByPosition(firstVisiblePosition);
            float offsetY = view.getY();
            // getY is the child's top relative to the RecyclerView and turns negative as the row
            // scrolls up, so negating it gives the hidden part of that row.
            int offset = -(int) offsetY;
            DebugLog.logDebugFormat("OffsetLinearLayoutManag","computeVerticalScrollOffset: add before offsetY = "+offset);
            for (int i = 0; i < firstVisiblePosition; i++) {
                int height = itemHeights.get(i) == null ? 0 : itemHeights.get(i);
                offset += height;
            }
            DebugLog.logDebugFormat("OffsetLinearLayoutManag","computeVerticalScrollOffset: add after offsetY = "+offset);
            return offset;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取view的高度存起来，用来计算上下滑动的距离
     */
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);

        // Keys are each child's adapter position.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // getPosition maps the child back to its adapter position, because the child index i
            // only reflects on-screen order.
            int position = getPosition(child);
            // 第一个 (position==0) 永远取最高值
            if (position == 0) {
                if (itemHeights.get(position) == null || (itemHeights.get(position) <  child.getHeight())) {
                    itemHeights.put(position, child.getHeight());
                }
            } else {
                // Other positions are overwritten with the latest height, so a row that grows or
                // shrinks is tracked after the next layout pass.
                itemHeights.put(position, child.getHeight());
            }
        }
    }
}
