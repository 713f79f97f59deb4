/*
 * Row holder that binds nothing: initView and setData are both empty, so the row keeps whatever
 * its root view already shows and ignores any model passed in.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;

/**
 * @desc : 空
 */
public class CompanyStudyEmptyHolder extends AbsBaseMultiViewHolder {

    public CompanyStudyEmptyHolder(View rootView, IBaseMultiCallBack multiCallBack) {
        super(rootView, multiCallBack);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(Object model) {

    }
}
