package com.eltalix.yanxishe.view;

import com.eltalix.yanxishe.interfaces.IBaseViewHolder;

/**
 * A holder that finds its views in initView and binds one item of type T in setData: the
 * {@link IBaseViewHolder} of the current holders under the name the older generation's holders use.
 */
public interface DataBinder<T> extends IBaseViewHolder<T> {
}
