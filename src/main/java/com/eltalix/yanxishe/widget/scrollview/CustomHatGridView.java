package com.eltalix.yanxishe.widget.scrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of item views built from a data list, numColumns to a row. Subclasses make (or rebind)
 * an item's view in createItemView and hear clicks in onItemClick.
 */
public abstract class CustomHatGridView<T> extends LinearLayout {
    private final List<T> dataList = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    private int numColumns = 1;
    private Drawable columnDivider;
    private int rowSpacing;

    public CustomHatGridView(Context context) {
        this(context, null);
    }

    public CustomHatGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Makes the view for an item, reusing convertView (the item's previous view, or null).
     */
    protected abstract View createItemView(View convertView, ViewGroup parent, T item);

    protected void onItemClick(View convertView, T item) {
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
    }

    /**
     * Drawn between the items of each row (not before the first or after the last).
     */
    public void setColumnDivider(Drawable divider) {
        columnDivider = divider;
        notifyDataChanged();
    }

    /**
     * Space between the items of each row, in pixels (an empty divider of that width).
     */
    public void setColumnSpacing(int columnSpacing) {
        ShapeDrawable gap = new ShapeDrawable();
        gap.setIntrinsicWidth(columnSpacing);
        gap.setAlpha(0);
        setColumnDivider(gap);
    }

    /**
     * Drawn between the rows (not above the first or below the last).
     */
    public void setRowDivider(int drawableRes) {
        setDividerDrawable(getResources().getDrawable(drawableRes));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Space above every row but the first, in pixels.
     */
    public void setRowSpacing(int rowSpacing) {
        this.rowSpacing = rowSpacing;
    }

    public int getNumColumns() {
        return numColumns;
    }

    public synchronized void setDataList(List<T> list) {
        if (list != dataList) {
            dataList.clear();
            if (list != null) {
                dataList.addAll(list);
            }
        }
        notifyDataChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getDataCount() {
        return dataList.size();
    }

    public int getItemCount() {
        return dataList.size();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public View getItemView(int position) {
        return position >= 0 && position < itemViews.size() ? itemViews.get(position) : null;
    }

    /**
     * Rebuilds the rows from the data list, handing each item its previous view to reuse.
     */
    public void notifyDataChanged() {
        List<View> oldViews = new ArrayList<>(itemViews);
        itemViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (row instanceof ViewGroup) {
                ((ViewGroup) row).removeAllViews();
            }
        }
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < dataList.size(); i++) {
            if (i % numColumns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                if (columnDivider != null) {
                    row.setDividerDrawable(columnDivider);
                    row.setShowDividers(SHOW_DIVIDER_MIDDLE);
                }
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : rowSpacing;
                addView(row, rowParams);
            }
            View convertView = i < oldViews.size() ? oldViews.get(i) : null;
            View itemView = bindItem(convertView, row, i);
            row.addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void notifyItemChanged(int position) {
        View oldView = getItemView(position);
        if (oldView == null || position >= dataList.size()) {
            notifyDataChanged();
            return;
        }
        ViewGroup row = (ViewGroup) oldView.getParent();
        View itemView = bindItem(oldView, row, position);
        if (itemView != oldView && row != null) {
            int index = row.indexOfChild(oldView);
            row.removeViewAt(index);
            row.addView(itemView, index, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private View bindItem(View convertView, ViewGroup parent, int position) {
        final T item = dataList.get(position);
        final View itemView = createItemView(convertView, parent, item);
        itemView.setOnClickListener(v -> onItemClick(itemView, item));
        if (position < itemViews.size()) {
            itemViews.set(position, itemView);
        } else {
            itemViews.add(itemView);
        }
        return itemView;
    }
}
