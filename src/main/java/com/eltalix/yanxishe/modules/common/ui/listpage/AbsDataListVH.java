/*
 * Fallback item holder that DataListAdapter creates when it finds no other holder class. initView
 * and setData do nothing, so nothing is bound unless a subclass or converter does it.
 */
package com.eltalix.yanxishe.modules.common.ui.listpage;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;

public class AbsDataListVH<T extends IDataOfListEntity> extends BaseViewHolder implements IBaseViewHolder<T> {
    public AbsDataListVH(View view) {
        super(view);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(T item) {

    }


}
