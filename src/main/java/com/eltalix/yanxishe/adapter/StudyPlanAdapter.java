/*
 * Displays a mixed list of StudyPlanModle items in two row types on top of
 * XBaseMultiItemQuickAdapter. onCreateViewHolder builds holders for types 0 and 1 through their
 * Builder classes. convert then hands each item's plan or plan-task data to its holder through
 * IBaseViewHolder.setData. Any other type falls back to the base adapter's holder creation.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.bizconvert.StudyPlanModle;
import com.eltalix.yanxishe.viewholder.IBaseViewHolder;
import com.eltalix.yanxishe.viewholder.studyplan.StudyPlanCourseViewHolder;
import com.eltalix.yanxishe.viewholder.studyplan.StudyPlanTaskViewHolder;
import com.eltalix.yanxishe.wrapper.refreshloadmore.loadmore.XBaseMultiItemQuickAdapter;

import java.util.List;

public class StudyPlanAdapter extends XBaseMultiItemQuickAdapter<StudyPlanModle, BaseViewHolder> {

    // item type 0: course (teacher) header, 1: plan task
    public StudyPlanAdapter(List<StudyPlanModle> data, Context context) {
        super(data);
        // Layouts are registered per type with the base adapter. Types 0 and 1 are still created
        // by the builders in onCreateViewHolder.
        addItemType(0, R.layout.item_recycle_study_plan_teacher);
        addItemType(1, R.layout.item_recycle_study_plan);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;

        switch (viewType) {
            case 0:
                // Each builder receives the parent's context.
                holder = new StudyPlanCourseViewHolder.Builder().build(parent.getContext());
                break;
            case 1:
                holder = new StudyPlanTaskViewHolder.Builder().build(parent.getContext());
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    @Override
    protected void convert(BaseViewHolder mHolder, StudyPlanModle studyPlanModle) {
        // The casts below require the holders for types 0 and 1 to implement IBaseViewHolder. Type
        // 0 receives getModlePlan and type 1 receives getModlePlanTask.
        switch (studyPlanModle.getItemType()) {
            case 0:
                ((IBaseViewHolder) mHolder).setData(studyPlanModle.getModlePlan());
                break;
            case 1:
                ((IBaseViewHolder) mHolder).setData(studyPlanModle.getModlePlanTask());
                break;
            // Other item types are left unbound.
            default:
                break;
        }
    }


}
