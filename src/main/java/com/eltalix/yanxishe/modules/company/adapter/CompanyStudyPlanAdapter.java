/*
 * Supplies the rows of a multi-type list of StudyPlanModel items. Types 1 to 4 are each paired
 * with a layout in registerItemTypes, and createCustomViewHolder inflates that same layout into
 * its holder. Only the type 2 and type 3 holders receive the callback argument, and types 1 and 4
 * get just the view.
 */
package com.eltalix.yanxishe.modules.company.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.holder.StudyPlanCourseHolder;
import com.eltalix.yanxishe.modules.company.holder.StudyPlanImgHolder;
import com.eltalix.yanxishe.modules.company.holder.StudyPlanTestHolder;
import com.eltalix.yanxishe.modules.company.holder.StudyPlanTitleHolder;
import com.eltalix.yanxishe.modules.company.model.StudyPlanModel;

public class CompanyStudyPlanAdapter extends AbsBaseMultiAdapter<StudyPlanModel> {
    @Override
    protected void registerItemTypes() {
        // Adding a type needs a new number here and a matching case below with the same layout.
        addItemType(1, R.layout.company_item_study_plan_title);
        addItemType(2, R.layout.company_item_study_plan_course);
        addItemType(3, R.layout.company_item_study_plan_practise);
        addItemType(4, R.layout.company_item_study_plan_single_pic);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType,
            IBaseMultiCallBack callback) {
        // Returned as null when viewType has no case.
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                // Inflated without attaching, since the RecyclerView attaches the row itself.
                viewHolder = new StudyPlanTitleHolder(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.company_item_study_plan_title, parent, false));
                break;
            case 2:
                viewHolder = new StudyPlanCourseHolder(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.company_item_study_plan_course, parent, false), callback);
                break;

            case 3:
                viewHolder = new StudyPlanTestHolder(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.company_item_study_plan_practise, parent, false), callback);
                break;

            case 4:
                viewHolder = new StudyPlanImgHolder(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.company_item_study_plan_single_pic, parent, false));
                break;
            default:
                break;
        }

        return viewHolder;
    }
}
