package com.eltalix.template.holder;

import com.eltalix.yanxishe.interfaces.IBaseViewHolder;

/**
 * A holder that finds its views in initView and binds one item of type T in setData: the
 * {@link IBaseViewHolder} of the current holders under the name some older holders use.
 */
public interface BindableHolder<T> extends IBaseViewHolder<T> {
}
