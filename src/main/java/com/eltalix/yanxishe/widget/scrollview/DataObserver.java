/*
 * Callback an adapter uses to report a new item count or a changed item range.
 */
package com.eltalix.yanxishe.widget.scrollview;

public interface DataObserver {

    public void onCountChanged(final int count);

    public void onRangeChanged(final int start, final int count);
}
