/*
 * Binds a RedPacketWinner to a list row by copying its phone and name into the row's two text
 * views.
 */
package com.eltalix.yanxishe.modules.course.live.viewholder;

import android.view.View;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.live.entity.RedPacketWinner;

public class LiveRedPacketViewHolder extends AbsBaseMultiViewHolder<RedPacketWinner> {

    public LiveRedPacketViewHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(RedPacketWinner data) {
        setText(R.id.tv_item_live_red_packet_phone, data.getPhone());
        setText(R.id.tv_item_live_red_packet_name, data.getName());
    }

}
