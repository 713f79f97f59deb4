/*
 * Creates the view holders for the course-practice list. Each model type code is registered with a
 * layout and then turned into a holder bound to the shared callback. The cardStyle flag from the
 * constructor is passed only to the two answer holders, where it selects card or plain row
 * styling.
 */
package com.eltalix.yanxishe.modules.company.replay.practise;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;

public class CompanyCoursePractiseAdapter extends AbsBaseMultiAdapter<CompanyCoursePractiseModel> {
    
    /**
     * The default true is always replaced by the constructor argument.
     */
    private boolean cardStyle = true;
    
    public CompanyCoursePractiseAdapter(IBaseMultiCallBack callBack, boolean cardStyle) {
        super(callBack);
        this.cardStyle = cardStyle;
    }
    
    @Override
    protected void registerItemTypes() {
        // Both title codes share one layout here, while the two answer codes get separate layouts.
        addItemType(CompanyCoursePractiseModel.TITLE_NEW, R.layout.company_practice_item_title_new);
        addItemType(CompanyCoursePractiseModel.TITLE_NEW_BIG, R.layout.company_practice_item_title_new);
        addItemType(CompanyCoursePractiseModel.PRACTICE_ANSWER_V2, R.layout.company_item_course_practise_answer);
        addItemType(CompanyCoursePractiseModel.PRACTICE_ANSWER_VIDEO, R.layout.company_item_course_practise_answer_video);
        addItemType(CompanyCoursePractiseModel.EMPTY, R.layout.company_item_course_practise_empty);
    }
    
    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack listener) {
        // Each case inflates without attaching to the parent, so the RecyclerView can attach the
        // view later. A type code not listed falls through to return null.
        switch (viewType) {
            case CompanyCoursePractiseModel.TITLE_NEW:
                return new CompanyPractiseTitleHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.company_item_course_practise_title, parent, false),
                        listener);
            case CompanyCoursePractiseModel.TITLE_NEW_BIG:
                return new CompanyPractiseBigTitleHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.company_item_course_practise_title, parent, false),
                        listener);
            case CompanyCoursePractiseModel.PRACTICE_ANSWER_V2:
                return new CompanyPracticeAnswerHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.company_item_course_practise_answer, parent, false),
                        listener, cardStyle);
            case CompanyCoursePractiseModel.PRACTICE_ANSWER_VIDEO:
                return new CompanyPracticeAnswerVideoHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.company_item_course_practise_answer_video, parent, false),
                        listener, cardStyle);
            case CompanyCoursePractiseModel.EMPTY:
                return new CompanyPracticeEmptyHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.company_item_course_practise_empty, parent, false),
                        listener);
            default:
                break;
        }
        return null;
    }
    
}
