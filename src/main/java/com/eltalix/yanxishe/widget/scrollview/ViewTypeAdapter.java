/*
 * Adds view types to the adapter contract: the number of types, each position's type, and a view
 * built for its type.
 */
package com.eltalix.yanxishe.widget.scrollview;

import android.view.View;
import android.view.ViewGroup;

public interface ViewTypeAdapter extends ScrollAdapter{

    int getViewTypeCount();

    int getItemViewType(int position);

    View getTypedView(int position, View convertView, ViewGroup parent);

}
