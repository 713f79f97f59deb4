/*
 * Adapter for a multi-type list of MineLiveModel rows in which view type 1 maps to item_mine_live
 * and is built as a MineLiveHolder. The fragment's camera-click callback given to the constructor
 * goes to the base class, and createCustomViewHolder forwards the callBack it receives to each
 * holder.
 */
package com.eltalix.yanxishe.modules.me.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.me.holder.MineLiveHolder;
import com.eltalix.yanxishe.modules.me.model.MineLiveModel;
import com.eltalix.yanxishe.modules.me.ui.PersonalLiveFragment;
import com.eltalix.yanxishe.ugclive.R;

public class MineLiveAdapter extends AbsBaseMultiAdapter<MineLiveModel> {
    public MineLiveAdapter(PersonalLiveFragment.ICameraClickCallBack callback) {
        super(callback);
    }

    @Override
    protected void registerItemTypes() {
        addItemType(1, R.layout.item_mine_live);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        switch (viewType) {
            case 1: {
                return new MineLiveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_live, parent, false), callBack);
            }
        }
            // A view type with no case falls through to null. Adding a type means registering it
            // in registerItemTypes and adding a matching case here.
            return null;
    }
}
