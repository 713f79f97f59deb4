/*
 * Supplies layouts and holders for a score list of three row kinds on top of AbsBaseMultiAdapter.
 * registerItemTypes maps type numbers to layouts, and createCustomViewHolder must return a holder
 * inflated from the same layout for the same number. A new score row kind therefore needs an entry
 * in both places. Every holder receives the multiCallBack argument passed to
 * createCustomViewHolder.
 */
package com.eltalix.yanxishe.modules.college.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.model.CollegeScoreModel;
import com.eltalix.yanxishe.modules.college.viewholder.CollegeScoreClassHolder;
import com.eltalix.yanxishe.modules.college.viewholder.CollegeScoreGroupHolder;
import com.eltalix.yanxishe.modules.college.viewholder.CollegeScorePersonalHolder;

public class CollegeScoreAdapter extends AbsBaseMultiAdapter<CollegeScoreModel> {
    public CollegeScoreAdapter(IBaseMultiCallBack multiCallBack) {
        super(multiCallBack);
    }

    @Override
    protected void registerItemTypes() {
        // 1: personal score, 2: group score, 3: group class score
        addItemType(1, R.layout.item_college_score_personal);
        addItemType(2, R.layout.item_college_score_group);
        addItemType(3, R.layout.item_college_score_group_class);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack multiCallBack) {
        switch (viewType) {
            // Type 3, the group class score row, gets CollegeScoreClassHolder. Types 2 and 1 below
            // follow the same pattern, each with its own layout.
            case 3:
                return new CollegeScoreClassHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_score_group_class, null, false), multiCallBack);
            case 2:
                return new CollegeScoreGroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_score_group, null, false), multiCallBack);
            case 1:
                return new CollegeScorePersonalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_score_personal, null, false), multiCallBack);
            // Unregistered types get null from here.
            default:
                return null;
        }
    }
}
