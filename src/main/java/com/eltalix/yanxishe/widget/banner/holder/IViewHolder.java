/*
 * Creates banner view holders of type VH and binds one item of type T to each by position.
 */
package com.eltalix.yanxishe.widget.banner.holder;

import android.view.ViewGroup;

public interface IViewHolder<T,VH> {
    /**
     * 创建ViewHolder
     */
    VH createViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定数据
     */

    void bindView(VH holder, T data, int position, int size);
}
