/*
 * Adapts P2PLiveListModel items for the multi-type list base adapter, using a single item type, 1,
 * tied to the p2plive_item layout. registerItemTypes declares that type, and
 * createCustomViewHolder builds a P2PLiveListHolder for it. The holder receives the same callback
 * that was given to the constructor.
 */
package com.eltalix.yanxishe.modules.p2plive.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.p2plive.model.P2PLiveListModel;
import com.eltalix.yanxishe.modules.p2plive.viewholder.P2PLiveListHolder;
import com.eltalix.yanxishe.ugclive.R;

public class P2PLiveListAdapter extends AbsBaseMultiAdapter<P2PLiveListModel> {
    public P2PLiveListAdapter(IBaseMultiCallBack mBaseMultiCallBack) {
        super(mBaseMultiCallBack);
    }

    @Override
    protected void registerItemTypes() {
        // Type 1 here must match the case in createCustomViewHolder, because a type registered
        // without a matching case gets a null holder.
        addItemType(1, R.layout.p2plive_item);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack mBaseMultiCallBack) {
        switch (viewType) {
            case 1:
                return new P2PLiveListHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.p2plive_item, parent, false),
                        mBaseMultiCallBack);
        }
        // Any view type other than 1 falls through to here and gets no holder.
        return null;
    }
}
