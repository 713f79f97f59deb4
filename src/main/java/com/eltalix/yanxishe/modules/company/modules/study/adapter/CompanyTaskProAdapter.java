/*
 * Lays out a task's progress page as a multi-type list with a title row, the user's own progress
 * card and a group progress card. registerItemTypes binds codes 100, 8 and 7 to layouts.
 * createCustomViewHolder inflates the same layout for each code and wraps it in its holder. No
 * holder is given a callback, so none of these rows report events through the adapter.
 */
package com.eltalix.yanxishe.modules.company.modules.study.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyTaskGroupProHolder;
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyTaskMyProHolder;
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyTitleHolder;
import com.eltalix.yanxishe.modules.company.modules.study.model.StudyModel;

public class CompanyTaskProAdapter extends AbsBaseMultiAdapter<StudyModel> {

    @Override
    protected void registerItemTypes() {
        addItemType(100, R.layout.company_task_detail_item_title);
        addItemType(8, R.layout.company_study_item_taskpro_mine);
        addItemType(7, R.layout.company_study_item_taskpro_group);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack multiCallBack) {

        switch (viewType) {
            // Code 100 reuses StudyTitleHolder from the study feed but with the task-detail title
            // layout, so that holder binds against both layouts.
            case 100:
                return new StudyTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_task_detail_item_title, parent, false), null);
            case 8:
                return new StudyTaskMyProHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_study_item_taskpro_mine, parent, false), null);
            case 7:
                return new StudyTaskGroupProHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_study_item_taskpro_group, parent, false), null);
            default:
                return null;
        }
    }
}
