/*
 * Adapts one red-packet winner to the multi-item list model: getData returns the winner stored by
 * setRedPacketWinner for item type USER and null for any other type.
 */
package com.eltalix.yanxishe.modules.course.live.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.course.live.entity.RedPacketWinner;

public class LiveRedPacketModel extends AbsBaseMultiItemModel {
    public static final int USER = 1;

    private RedPacketWinner mRedPacketWinner;

    private RedPacketWinner getRedPacketWinner() {
        return mRedPacketWinner;
    }

    @Override
    public IBaseMultiItemEntity getData(int itemType) {
        // Until setRedPacketWinner is called, this returns null even for USER.
        if (itemType == USER) {
            return getRedPacketWinner();
        }
        return null;
    }

    public void setRedPacketWinner(RedPacketWinner redPacketWinner) {
        mRedPacketWinner = redPacketWinner;
    }

}
