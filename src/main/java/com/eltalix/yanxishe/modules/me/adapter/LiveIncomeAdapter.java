/*
 * Adapter for a multi-type list of LiveIncomModel rows that registers one view type, 1, bound to
 * the item_live_income layout. For that type it inflates the layout and builds a LiveIncomeHolder,
 * handing it the callback the base class passes in.
 */
package com.eltalix.yanxishe.modules.me.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.me.holder.LiveIncomeHolder;
import com.eltalix.yanxishe.modules.me.model.LiveIncomModel;
import com.eltalix.yanxishe.ugclive.R;

public class LiveIncomeAdapter extends AbsBaseMultiAdapter<LiveIncomModel> {
    @Override
    protected void registerItemTypes() {
        addItemType(1, R.layout.item_live_income);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType,
                                                    IBaseMultiCallBack callBack) {
        switch (viewType) {
            case 1: {
                return new LiveIncomeHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_live_income, parent, false), callBack);
            }
        }
        // Any view type other than 1 gets no holder. Only type 1 is registered above, so a new
        // type needs both an addItemType call and a case here.
        return null;
    }
}
