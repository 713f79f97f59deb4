/*
 * The per-row contract: supplies the item layout, handles item clicks and binds a row.
 * DataListAdapter reads the K argument in an implementation's declaration by reflection to build
 * holders.
 */
package com.eltalix.yanxishe.base.simplelist.interfaces;

import androidx.annotation.LayoutRes;
import android.view.View;

import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;

import java.io.Serializable;

public interface IViewHolder<T extends ListItem, K extends AbsDataListVH<T>> extends Serializable {

    @LayoutRes
    int getItemLayoutResId();

    void onListItemClick(int position, View view, T item);

    /**
     * Return true when the row is fully bound; false makes DataListAdapter call the holder's
     * setData.
     */
    boolean convert(K holder, T item);

}
