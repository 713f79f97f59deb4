/*
 * Contract a scroll container uses to get item views and data by position, watch for changes, and
 * fetch an optional footer view.
 */
package com.eltalix.yanxishe.widget.scrollview;

import android.view.View;
import android.view.ViewGroup;

public interface ScrollAdapter {

    void registerObserver(final DataObserver observer);

    void unregisterObserver(final DataObserver observer);

    View getView(int position, View convertView, ViewGroup container);

    Object getItem(int position);

    int getItemCount();

    View getFooterView(View convertView, ViewGroup container);
}
