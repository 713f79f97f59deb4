/*
 * Receives adapter changes, either the new total size or a changed range given as a start index
 * and a count.
 */
package com.eltalix.yanxishe.widget.scrollview;

public interface ItemsObserver {
	public void onItemsChanged(int size);
	public void onItemsModified(int startIndex, int size);
}
