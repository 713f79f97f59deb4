/*
 * Multi-type list adapter for live red packet entries with a single item type, 1, tied to the
 * live_red_packet_item layout. registerItemTypes declares the type and createCustomViewHolder
 * builds its holder.
 */
package com.eltalix.yanxishe.modules.course.live.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.live.model.LiveRedPacketModel;
import com.eltalix.yanxishe.modules.course.live.viewholder.LiveRedPacketViewHolder;

public class LiveRedPacketAdapter extends AbsBaseMultiAdapter<LiveRedPacketModel>{
    public LiveRedPacketAdapter() {
        super(null);
    }

    @Override
    protected void registerItemTypes() {
        addItemType(1, R.layout.live_red_packet_item);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        BaseViewHolder holder = null;
        // Only view type 1 yields a holder and any other type returns null, so each type added in
        // registerItemTypes needs a matching case here.
        switch (viewType){
            case 1:
                holder = new LiveRedPacketViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_red_packet_item,
                        null, false));
                break;
        }
        return holder;
    }
}
