/*
 * Feeds a dynamic list of course and work entries. registerItemTypes binds code 1 to the course
 * layout and code 2 to the work layout. createCustomViewHolder wraps each inflated layout in its
 * holder with no callback. Its case for code 3 builds an empty holder over the study feed's empty
 * layout.
 */
package com.eltalix.yanxishe.modules.company.modules.study.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.holder.HDCompanyDynamicCourseHolder;
import com.eltalix.yanxishe.modules.company.modules.study.holder.HDCompanyDynamicEmptyHolder;
import com.eltalix.yanxishe.modules.company.modules.study.holder.HDCompanyDynamicWorkHolder;
import com.eltalix.yanxishe.modules.company.modules.study.model.HDCompanyDynamicModel;

public class HDCompanyDynamicAdapter extends AbsBaseMultiAdapter<HDCompanyDynamicModel> {

    @Override
    protected void registerItemTypes() {
        addItemType(2, R.layout.item_company_dynamic_work);
        addItemType(1, R.layout.item_company_dynamic_course);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack multiCallBack) {
        // Each layout is inflated against the parent to get its size and layout params but is not
        // attached, since the list attaches the returned holder's view itself.
        switch (viewType) {
            case 1:
                return new HDCompanyDynamicCourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_dynamic_course, parent, false), null);
            case 2:
                return new HDCompanyDynamicWorkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_dynamic_work, parent, false), null);
            case 3:
                return new HDCompanyDynamicEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_study_item_empty, parent, false), null);
            default:
                return null;
        }
    }
}
