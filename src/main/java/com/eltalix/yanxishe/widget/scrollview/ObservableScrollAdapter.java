/*
 * Keeps a list of observers and fans data-change notifications out to them, while subclasses
 * supply the items and views. There is no footer unless getFooterView is overridden.
 */
package com.eltalix.yanxishe.widget.scrollview;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

public abstract class ObservableScrollAdapter implements ScrollAdapter {

    /**
     * Observers are notified in the order they were registered.
     */
    private final LinkedList<DataObserver> observers = new LinkedList<DataObserver>();

    @Override
    public void registerObserver(final DataObserver observer) {
        // An observer that is already present (compared with equals) is ignored, so each observer
        // gets one callback per notification.
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
    }

    @Override
    public void unregisterObserver(final DataObserver observer) {
        observers.remove(observer);
    }

    public void notifyDataSetChanged() {
        for (final DataObserver observer : observers) {
            // getItemCount is called again for each observer.
            observer.onCountChanged(getItemCount());
        }
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        // The range is passed on without any check against the item count.
        for (final DataObserver observer : observers) {
            observer.onRangeChanged(positionStart, itemCount);
        }
    }

    @Override
    public View getFooterView(View convertView, ViewGroup container) {
        return null;
    }
}
