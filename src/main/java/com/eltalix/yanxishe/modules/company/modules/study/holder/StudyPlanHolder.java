/*
 * Holds one study-plan list row and passes binding on to a StudyPlanCardHolder built on the same
 * item view.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder;

import android.view.View;

import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;

public class StudyPlanHolder extends AbsDataListVH<CompanyStudyPlanBean> {


    private StudyPlanCardHolder studyPlanCardHolder;

    public StudyPlanHolder(View itemView) {
        super(itemView);
        studyPlanCardHolder = new StudyPlanCardHolder(itemView);
        // initView is called explicitly after the card holder is created. The override only calls
        // the parent.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setData(CompanyStudyPlanBean data) {
        super.setData(data);
        studyPlanCardHolder.setData(data);
    }
}
