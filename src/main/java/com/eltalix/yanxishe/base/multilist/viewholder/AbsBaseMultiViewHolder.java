/*
 * Base view holder that binds data of one entity type and keeps the item view's context and the
 * list callback for subclasses.
 */
package com.eltalix.yanxishe.base.multilist.viewholder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.view.DataBinder;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiItemEntity;

public abstract class AbsBaseMultiViewHolder<T extends IBaseMultiItemEntity> extends BaseViewHolder implements DataBinder<T> {


    protected Context mContext;


    public AbsBaseMultiViewHolder(View view, IBaseMultiCallBack iBaseItemCallBack) {
        super(view);
        this.mContext = itemView.getContext();
        mIBaseItemCallBack = iBaseItemCallBack;
        // Called last, so initView implementations can already use mContext and
        // mIBaseItemCallBack.
        initView();
    }

    protected IBaseMultiCallBack mIBaseItemCallBack;

}
