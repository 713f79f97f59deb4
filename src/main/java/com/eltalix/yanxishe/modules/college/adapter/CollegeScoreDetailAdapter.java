/*
 * Supplies the two row kinds of a score detail list, personal and group, to AbsBaseMultiAdapter.
 * registerItemTypes maps 1 and 2 to their layouts, and createCustomViewHolder builds
 * CollegePersonalScoreDetailHolder or CollegeGroupScoreDetailHolder from that same layout. The
 * numbers in both methods must stay in step, because each holder is inflated here from the layout
 * it expects rather than looked up by type.
 */
package com.eltalix.yanxishe.modules.college.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.model.CollegeScoreDetailModel;
import com.eltalix.yanxishe.modules.college.viewholder.CollegeGroupScoreDetailHolder;
import com.eltalix.yanxishe.modules.college.viewholder.CollegePersonalScoreDetailHolder;

public class CollegeScoreDetailAdapter extends AbsBaseMultiAdapter<CollegeScoreDetailModel> {
    public CollegeScoreDetailAdapter(IBaseMultiCallBack multiCallBack) {
        super(multiCallBack);
    }

    @Override
    protected void registerItemTypes() {
        // 1: personal score detail, 2: group score detail
        addItemType(1, R.layout.item_college_personal_score_detail);
        addItemType(2, R.layout.item_college_group_score_detail);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack multiCallBack) {
        switch (viewType) {
            case 2:
                return new CollegeGroupScoreDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_group_score_detail, null, false), multiCallBack);
            case 1:
                return new CollegePersonalScoreDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_personal_score_detail, null, false), multiCallBack);
            // A type outside 1 and 2 yields null instead of a holder.
            default:
                return null;
        }
    }
}
