/*
 * Adapter contract covering observer registration, item lookup and count, a view per position that
 * may reuse convertView, and a view for the empty state.
 */
package com.eltalix.yanxishe.widget.scrollview;

import android.view.View;
import android.view.ViewGroup;

public interface ItemsAdapter {
	public void registerObserver(ItemsObserver observer);
	public void unregisterObserver(ItemsObserver observer);
	public Object getItem(int position);
	public int getItemCount();
	public View getView(int position, View convertView, ViewGroup parent);
	public View getEmptyView(View convertView, ViewGroup parent);
}
