/*
 * Course-package row for the discovery feed that passes construction, initView and setData
 * straight to BaseCoursePackageHolder and adds no behavior of its own.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCoursePackageItem;

/**
 * 课程包
 */
public class DiscoveryCoursePackageHolder extends BaseCoursePackageHolder {

    public DiscoveryCoursePackageHolder(View itemView, BaseQuickAdapter adapter, IBaseMultiCallBack iMultiCallBack) {
        super(itemView, adapter, iMultiCallBack);
    }

    @Override
    public void setData(DiscoveryCoursePackageItem discoveryCoursePackageItem) {
        super.setData(discoveryCoursePackageItem);
    }

    @Override
    public void initView() {
        super.initView();
    }
}
