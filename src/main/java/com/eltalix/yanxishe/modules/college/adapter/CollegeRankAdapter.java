/*
 * Supplies the row layouts and holders for a ranking list built on AbsBaseMultiAdapter.
 * registerItemTypes ties type 1 to a player row layout and type 2 to an empty placeholder layout,
 * and createCustomViewHolder builds the matching holder for each. The callback given to the
 * constructor goes to the base class, and each holder built here receives the multiCallBack
 * argument it is given.
 */
package com.eltalix.yanxishe.modules.college.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.model.CollegeRankModel;
import com.eltalix.yanxishe.modules.college.viewholder.CollegeRankEmptyHolder;
import com.eltalix.yanxishe.modules.college.viewholder.CollegeRankHolder;

public class CollegeRankAdapter extends AbsBaseMultiAdapter<CollegeRankModel> {
    public CollegeRankAdapter(IBaseMultiCallBack multiCallBack) {
        super(multiCallBack);
    }

    @Override
    protected void registerItemTypes() {
        // 1: player row, 2: empty placeholder
        addItemType(1, R.layout.item_college_rank_player);
        addItemType(2, R.layout.item_college_rank_empty);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack multiCallBack) {
        switch (viewType) {
            case 2:
                return new CollegeRankEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_rank_empty, null, false), multiCallBack);
            case 1:
                return new CollegeRankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_rank_player, null, false), multiCallBack);
            // Any type other than 1 or 2 gets no holder from this method, and null is returned.
            default:
                return null;
        }
    }
}
