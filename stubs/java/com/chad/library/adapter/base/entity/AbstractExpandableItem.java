// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): AbstractExpandableItem,
// an item that holds its sub items and whether they are shown.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public boolean hasSubItem() {
        return mSubItems != null && mSubItems.size() > 0;
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }

    public T getSubItem(int position) {
        return hasSubItem() && position >= 0 && position < mSubItems.size() ? mSubItems.get(position) : null;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    public boolean removeSubItem(T subItem) {
        return mSubItems != null && mSubItems.remove(subItem);
    }

    /**
     * In this stub every item reports level 0, while the library's AbstractExpandableItem leaves
     * getLevel for each subclass to implement.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
