/*
 * Lists practice answers for a task in one multi-type list. registerItemTypes ties four integer
 * codes to layouts, and createCustomViewHolder builds the matching holder for a code. Every holder
 * it builds receives the callback it was given. The text and video answer holders also receive the
 * adapter's readOnly flag.
 */
package com.eltalix.yanxishe.modules.company.modules.study.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyCoursePractiseModel;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPracticeAnswerHolder;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPracticeAnswerVideoHolder;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPracticeEmptyHolder;

public class CompanyTaskPractiseAdapter extends AbsBaseMultiAdapter<CompanyCoursePractiseModel> {

    /**
     * Read only inside createCustomViewHolder, so a change reaches only holders built afterwards.
     */
    private boolean readOnly;


    @Override
    protected void registerItemTypes() {
        addItemType(102, R.layout.company_good_work_home_item_title);
        addItemType(22, R.layout.company_item_course_practise_answer);
        addItemType(5, R.layout.company_item_course_practise_answer_video);
        addItemType(3, R.layout.company_item_course_practise_empty_with_radius);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack multiCallBack) {
        switch (viewType) {
            case 22:
                // The text answer holder takes an extra true that the video holder does not; both
                // take readOnly.
                return new CompanyPracticeAnswerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_course_practise_answer, parent, false), multiCallBack, readOnly, true);
            case 5:
                return new CompanyPracticeAnswerVideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_course_practise_answer_video, parent, false), multiCallBack, readOnly);
            case 3:
                return new CompanyPracticeEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_course_practise_empty_with_radius, parent, false), multiCallBack);
            // Reuses the study feed's practice title holder with the same layout as code 102
            // there, so both lists show the same header.
            case 102:
                return new HDCompanyHomePracticeTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_good_work_home_item_title, parent, false), multiCallBack);
            default:
                return null;
        }
    }
}
