/*
 * Header holder that exposes its view and binds non-null data.
 */
package com.eltalix.template.simplelist.interfaces;

import android.view.View;

public interface IHeaderViewHolder<E> {

    View getView();

    /**
     * 子类传递进来的已经非null了
     *
     * @param data 数据
     */
    void bind(E data);
}
