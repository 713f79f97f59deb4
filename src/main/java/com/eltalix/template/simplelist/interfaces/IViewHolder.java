/*
 * Per-row callback: supplies the item layout, may bind a row itself, and receives item clicks;
 * DataListAdapter reads its K type argument to create holders.
 */
package com.eltalix.template.simplelist.interfaces;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.eltalix.template.simplelist.viewholder.AbsDataListVH;

import java.io.Serializable;

import listitem.core.UniqueKeyed;

public interface IViewHolder<T extends UniqueKeyed, K extends AbsDataListVH<T>> extends Serializable {
    @LayoutRes
    int getItemLayoutResId();

    /**
     * Return true to stop DataListAdapter from also calling the holder's setData.
     */
    boolean convert(K holder, T data);

    void onListItemClick(int position, View v, T entity);
}
