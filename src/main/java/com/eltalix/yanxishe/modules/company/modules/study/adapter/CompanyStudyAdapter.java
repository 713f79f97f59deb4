/*
 * Builds the study home feed as a multi-type list. registerItemTypes maps each integer view type
 * to a layout, and createCustomViewHolder turns the same integer into a holder over that layout.
 * Both methods must stay in step, since a type added to one but not the other has no holder or no
 * layout. The study-card holders get a null callback. The practice title, good-work and live-card
 * holders receive the callBack passed to createCustomViewHolder, so only those rows can report
 * events back.
 */
package com.eltalix.yanxishe.modules.company.modules.study.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.holder.CompanyStudyEmptyHolder;
import com.eltalix.yanxishe.modules.company.modules.study.holder.HDCompanyStudyActionHolder;
import com.eltalix.yanxishe.modules.company.modules.study.holder.HDCompanyStudyMessageHolder;
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyEntryCardHolder;
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyHomePlanCardHolder;
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyHomePlanCardHolderV2;
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyHomePlanCardHolderV3;
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyPlanCardHolder;
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyRandomCourseCardHolder;
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyTitleHolder;
import com.eltalix.yanxishe.modules.company.modules.study.model.StudyModel;

public class CompanyStudyAdapter extends AbsBaseMultiAdapter<StudyModel> {
    /**
     * Calls no super constructor explicitly, so the base class's no-argument constructor runs and
     * no callback is handed in here.
     */
    public CompanyStudyAdapter() {
    }

    /**
     * Passes the callback to the base adapter; the holders for codes 102, 1020, 1021, 101 and 15
     * are the only ones built with a callback.
     */
    public CompanyStudyAdapter(IBaseMultiCallBack callBack) {
        super(callBack);
    }

    @Override
    protected void registerItemTypes() {
        // Codes are plain keys, not an order, and -1 is as valid as any other. The layout listed
        // here must match the one inflated for the same code below.
        addItemType(100, R.layout.company_study_item_title);
        addItemType(11, R.layout.item_company_study_new_message);
        addItemType(6, R.layout.company_study_item_plan_card);
        addItemType(1, R.layout.company_study_item_entry_card);
        addItemType(2, R.layout.company_study_item_random_course_card);
        addItemType(200, R.layout.company_study_item_empty);
        addItemType(9, R.layout.company_study_item_home_plan);
        addItemType(-1, R.layout.company_study_item_home_plan_v2);
        addItemType(14, R.layout.company_study_item_home_plan_v3);
        addItemType(12, R.layout.item_company_study_action_info);
        addItemType(102, R.layout.company_good_work_home_item_title);
        addItemType(1020, R.layout.company_good_work_home_item_new_title);
        addItemType(1021, R.layout.company_good_work_item_title_new_with_title);
        addItemType(101, R.layout.company_item_course_practise_answer);
        addItemType(15, R.layout.company_item_live_card);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        // Each case inflates with attachToRoot false so the RecyclerView can attach the view
        // itself; passing true would return the parent rather than the row view.
        switch (viewType) {
            case 100:
                return new StudyTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_study_item_title, parent, false), null);
            case 6:
                return new StudyPlanCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_study_item_plan_card, parent, false), null);
            case 1:
                return new StudyEntryCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_study_item_entry_card, parent, false), null);
            case 2:
                return new StudyRandomCourseCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_study_item_random_course_card, parent, false), null);
            case 200:
                return new CompanyStudyEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_study_item_empty, parent, false), null);
            case 9:
                return new StudyHomePlanCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_study_item_home_plan, parent, false), null);
            case -1:
                return new StudyHomePlanCardHolderV2(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_study_item_home_plan_v2, parent, false), null);
            case 14:
                return new StudyHomePlanCardHolderV3(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_study_item_home_plan_v3, parent, false), null);
            case 11:
                return new HDCompanyStudyMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_study_new_message, parent, false), null);
            case 12:
                return new HDCompanyStudyActionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_study_action_info, parent, false), null);
            // Three title codes share one holder class and differ only in layout, so the same
            // binding code runs over all three title designs.
            case 102:
                return new HDCompanyHomePracticeTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_good_work_home_item_title, parent, false), callBack);
            case 1020:
                return new HDCompanyHomePracticeTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_good_work_home_item_new_title, parent, false), callBack);
            case 1021:
                return new HDCompanyHomePracticeTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_good_work_item_title_new_with_title, parent, false), callBack);
            // The false goes to the answer holder's isMe parameter for every good-work row in this
            // feed.
            case 101:
                return new HDCompanyHomeGoodWorkItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_course_practise_answer, parent, false), callBack, false);
            case 15:
                return new HDCompanyLiveCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_live_card, parent, false), callBack);
            // Any code not listed here returns null, so a model whose type has no case gets no
            // holder from this method.
            default:
                return null;
        }
    }
}
