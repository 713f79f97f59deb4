/*
 * Adds groups to the item adapter: the number of groups, the number of children in each group, and
 * a view for each group.
 */
package com.eltalix.yanxishe.widget.scrollview;

import android.view.View;
import android.view.ViewGroup;

public interface GroupItemsAdapter extends ItemsAdapter {
	public int getGroupCount();
	public int getChildCount(int groupPosition);
	public View getGroupView(int groupPosition, View convertView, ViewGroup parent);
}
