/*
 * Adapter for the good-work list with two view types. Type 12 inflates a big-title row held by
 * CompanyPractiseBigTitleHolder. Type 22 inflates an answer row held by
 * HDCompanyGoodWorkAnswerHolder. Each holder receives the shared item callback. The layouts
 * registered in registerItemTypes match the layouts inflated in createCustomViewHolder.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyCoursePractiseModel;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseBigTitleHolder;

public class HDCompanyStudyGoodWorkAdapter extends AbsBaseMultiAdapter<CompanyCoursePractiseModel> {

    /**
     * Nothing in this class changes this value, so every answer holder is created with hasFeedBack
     * false.
     */
    private boolean hasFeedBack = false;

    public HDCompanyStudyGoodWorkAdapter(IBaseMultiCallBack baseItemCallBack) {
        super(baseItemCallBack);
    }

    @Override
    protected void registerItemTypes() {
        addItemType(12, R.layout.company_good_work_item_title_new);
        addItemType(22, R.layout.company_item_good_work_answer);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack baseItemCallBack) {
        // Uses the three-argument answer holder constructor, which does not add the 16dp vertical
        // padding.
        switch (viewType) {
            case 12:
                return new CompanyPractiseBigTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_good_work_item_title_new, parent, false)
                        , baseItemCallBack);
            case 22:
                return new HDCompanyGoodWorkAnswerHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.company_item_good_work_answer, parent, false)
                        , baseItemCallBack, hasFeedBack);
        }
        // Any view type other than 12 or 22 gets no holder.
        return null;
    }
}
