/*
 * Holder that receives one data item of type T.
 */
package com.eltalix.template.uiinterface;

public interface IBaseViewHolder<T> {
    void setData(T data);
}
