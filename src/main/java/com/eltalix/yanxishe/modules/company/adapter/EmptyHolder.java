/*
 * Holds a row with no views to fill, so both setData and initView are left empty.
 */
package com.eltalix.yanxishe.modules.company.adapter;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;

class EmptyHolder extends AbsBaseMultiViewHolder {

    public EmptyHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initView() {

    }

}
