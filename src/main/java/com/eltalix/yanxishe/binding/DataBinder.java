package com.eltalix.yanxishe.binding;

/**
 * {@link com.eltalix.yanxishe.view.DataBinder} under the package some of the older holders import.
 */
public interface DataBinder<T> extends com.eltalix.yanxishe.view.DataBinder<T> {
}
