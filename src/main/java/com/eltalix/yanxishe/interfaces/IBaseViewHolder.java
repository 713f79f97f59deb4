/*
 * Holder contract: initView takes no arguments; setData takes one typed item.
 */
package com.eltalix.yanxishe.interfaces;

public interface IBaseViewHolder<T> {
    void initView();
    void setData(T t);
}
