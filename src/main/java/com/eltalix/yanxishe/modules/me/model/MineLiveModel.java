/*
 * Wraps one MineLiveItem for the multi-item list: getData hands it back only for type MINE_LIVE
 * and returns null otherwise. The item stays null until setMineLiveNet is called.
 */
package com.eltalix.yanxishe.modules.me.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.me.entity.MineLiveItem;

public class MineLiveModel extends AbsBaseMultiItemModel {

    public static final int MINE_LIVE      = 1;

    private MineLiveItem mineLiveNet;

    @Override
    public IBaseMultiItemEntity getData(int type) {
        switch (type) {
            case MINE_LIVE:

                return mineLiveNet;

            default:
                return null;
        }
    }

    public MineLiveItem getMineLiveNet() {
        return mineLiveNet;
    }

    public void setMineLiveNet(MineLiveItem mineLiveNet) {
        this.mineLiveNet = mineLiveNet;
    }
}
