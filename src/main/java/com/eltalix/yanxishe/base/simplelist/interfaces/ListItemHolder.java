package com.eltalix.yanxishe.base.simplelist.interfaces;

import android.view.View;

/**
 * A holder of one header or list view outside an adapter: its view, and the data bound into it.
 */
public interface ListItemHolder<T> {

    View getView();

    void setData(T t);
}
