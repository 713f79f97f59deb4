/*
 * Binds items, gives the item layout and handles taps; if convert returns true, DataListAdapter
 * skips the holder's own setData.
 */
package com.eltalix.yanxishe.modules.common.ui.listpage;

import androidx.annotation.LayoutRes;
import android.view.View;

import java.io.Serializable;

public interface IViewHolder<T extends IDataOfListEntity, K extends AbsDataListVH<T>> extends Serializable {
    boolean convert(K helper, T item);

    @LayoutRes
    int getItemLayoutResId();

    void onListItemClick(int position, View view, T iDataOfListEntity);
}
