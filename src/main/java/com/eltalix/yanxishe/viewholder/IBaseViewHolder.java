/*
 * Contract for row holders: initView prepares child views, and setData binds one item of type T.
 */
package com.eltalix.yanxishe.viewholder;

public interface IBaseViewHolder<T> {
    void initView();
    void setData(T data);
}
