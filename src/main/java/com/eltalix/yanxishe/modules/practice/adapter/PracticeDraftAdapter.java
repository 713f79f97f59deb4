/*
 * Supplies the single row kind of the practice draft list: type 1 pairs with the
 * practice_item_draft layout, and each row is a PracticeDraftHolder given the callback passed to
 * the constructor.
 */
package com.eltalix.yanxishe.modules.practice.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.adapter.viewholder.PracticeDraftHolder;
import com.eltalix.yanxishe.modules.practice.model.PracticeDraftModel;

public class PracticeDraftAdapter extends AbsBaseMultiAdapter<PracticeDraftModel> {

    /**
     * This callback reaches every draft row. PracticeDraftHolder casts it to
     * PracticeDraftFragment.IPracticeDraft when delete is tapped, so it must implement that
     * interface.
     */
    public PracticeDraftAdapter(IBaseMultiCallBack baseItemCallBack) {
        super(baseItemCallBack);
    }

    @Override
    protected void registerItemTypes() {
        addItemType(1, R.layout.practice_item_draft);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup viewGroup, int viewType, IBaseMultiCallBack iBaseItemCallBack) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new PracticeDraftHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.practice_item_draft, viewGroup, false), iBaseItemCallBack);
                break;
        }
        // A viewType other than 1 returns null.
        return viewHolder;
    }

}
