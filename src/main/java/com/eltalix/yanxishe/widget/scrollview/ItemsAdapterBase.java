/*
 * Base adapter that keeps a list of observers and tells them about whole-list changes or changed
 * ranges. Subclasses supply the items and views, and the empty view defaults to null.
 */
package com.eltalix.yanxishe.widget.scrollview;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

public abstract class ItemsAdapterBase implements ItemsAdapter {
	private final LinkedList<ItemsObserver> observers = new LinkedList<ItemsObserver>();
	
	@Override
	public void registerObserver(ItemsObserver observer) {
		// Duplicates are ignored, so each observer gets one callback per notification.
		if (observers.contains(observer)) {
			return;
		}
		observers.add(observer);
	}
	
	@Override
	public void unregisterObserver(ItemsObserver observer) {
		observers.remove(observer);
	}
	
	public void notifyItemsChanged() {
		for(ItemsObserver observer : observers) {
			observer.onItemsChanged(getItemCount());
		}
	}
	
	public void notifyItemsModified(int startIndex, int count) {
		for(ItemsObserver observer : observers) {
			observer.onItemsModified(startIndex, count);
		}
	}

	@Override
	public View getEmptyView(View convertView, ViewGroup parent) {
		return null;
	}
}
