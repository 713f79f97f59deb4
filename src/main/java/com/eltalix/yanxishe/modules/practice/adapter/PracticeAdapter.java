/*
 * Maps practice list rows to view holders: view type 1 is registered with the practice_item
 * layout, and createCustomViewHolder builds a PracticeHolder for it.
 */
package com.eltalix.yanxishe.modules.practice.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.adapter.viewholder.PracticeHolder;
import com.eltalix.yanxishe.modules.practice.model.PracticeModel;

public class PracticeAdapter extends AbsBaseMultiAdapter<PracticeModel> {

    @Override
    protected void registerItemTypes() {
        // Type 1 is the only registered type, and the same number must appear as a case in
        // createCustomViewHolder.
        addItemType(1, R.layout.practice_item);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup viewGroup, int viewType, IBaseMultiCallBack iBaseItemCallBack) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new PracticeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.practice_item, null, false));
                break;
        }
        // Any viewType other than 1 leaves viewHolder unset, so null is returned.
        return viewHolder;
    }
}
