/*
 * Builds a horizontal row of equal-width text segments, one per added item, and keeps at most one
 * of them selected. addItem adds the item, its TextView and its click handler together, so item
 * index and child index always match. Each change of selection repaints every segment through
 * updateSegments.
 */
package com.eltalix.yanxishe.widget.controlView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal segments, one selected at a time (the study reminder's daily / weekly choice).
 * A tap selects the segment and tells the listener; setSelectedItem selects without telling it.
 */
public class SegmentedControlView extends LinearLayout {

    private final List<SegmentedControlItem> items = new ArrayList<>();
    /**
     * -1 means no segment is selected; a value with no matching child also leaves every segment
     * unselected.
     */
    private int selectedItem = -1;
    private OnSegItemClickListener onSegItemClickListener;

    public SegmentedControlView(Context context) {
        this(context, null);
    }

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(SegmentedControlItem item) {
        // Read before the add, so it is the new item's index (2 for the third item); the click
        // handler keeps it.
        final int position = items.size();
        items.add(item);
        TextView segment = new TextView(getContext());
        segment.setGravity(Gravity.CENTER);
        segment.setText(item.getText());
        segment.setOnClickListener(v -> {
            // The selection is set before the listener runs, so the listener already sees
            // getSelectedItem() equal to position.
            setSelectedItem(position);
            if (onSegItemClickListener != null) {
                onSegItemClickListener.onSegItemClick(item, position);
            }
        });
        // Width 0 with weight 1 gives each segment an equal share of the row.
        addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        updateSegments();
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        updateSegments();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setOnSegItemClickListener(OnSegItemClickListener listener) {
        this.onSegItemClickListener = listener;
    }

    private void updateSegments() {
        for (int i = 0; i < getChildCount(); i++) {
            // Assumes every child is a TextView made by addItem.
            TextView segment = (TextView) getChildAt(i);
            boolean selected = i == selectedItem;
            segment.setSelected(selected);
            segment.setTextColor(selected ? Color.parseColor("#FF333333") : Color.parseColor("#FF999999"));
            segment.setBackgroundColor(selected ? Color.parseColor("#FFFDCD00") : Color.TRANSPARENT);
        }
    }

    public interface OnSegItemClickListener {
        void onSegItemClick(SegmentedControlItem item, int position);
    }
}
