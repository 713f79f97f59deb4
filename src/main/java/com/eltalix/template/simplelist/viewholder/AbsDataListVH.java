/*
 * Base row holder whose binding hooks all default to doing nothing; DataListAdapter also creates
 * it directly when no subclass can be built.
 */
package com.eltalix.template.simplelist.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import listitem.core.UniqueKeyed;

import callback.DataCallback;

/**
 * 设计只能从构造方法注入v，内部可以使用！
 */
public class AbsDataListVH<T extends UniqueKeyed> extends BaseViewHolder implements DataCallback<T> {
    /**
     * Subclasses need a View-only constructor, or enclosing instance plus View when they are inner
     * classes, so that DataListAdapter can build them by reflection.
     */
    public AbsDataListVH(View view) {
        super(view);
    }

    public void initView() {

    }

    @Override
    public void setData(T item) {

    }

    /**
     * Left empty, partial payload updates change nothing unless a subclass overrides this.
     */
    public void setDataPayloads(T item, List<Object> payloads) {

    }
}
