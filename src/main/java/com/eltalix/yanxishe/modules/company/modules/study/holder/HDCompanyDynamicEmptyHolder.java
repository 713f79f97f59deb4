/*
 * Holder for a company-dynamic row that binds nothing: initView and setData are empty, so the
 * bean, null or not, never changes the view and no listeners are attached.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyDynamicData;

/**
 * @desc : 空
 */
public class HDCompanyDynamicEmptyHolder extends AbsBaseMultiViewHolder<HDCompanyDynamicData.HDCompanyDynamicBean> {

    public HDCompanyDynamicEmptyHolder(View rootView, IBaseMultiCallBack multiCallBack) {
        super(rootView, multiCallBack);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(HDCompanyDynamicData.HDCompanyDynamicBean model) {

    }
}
