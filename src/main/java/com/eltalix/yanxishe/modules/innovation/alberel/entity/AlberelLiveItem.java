package com.eltalix.yanxishe.modules.innovation.alberel.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity;

/**
 * List row that wraps one live card. When live is null, AlberelLiveHolder binds nothing.
 */
public class AlberelLiveItem implements IBaseMultiItemEntity {

    private P2PLiveCardEntity live;

    public P2PLiveCardEntity getLive() {
        return live;
    }

    public void setLive(P2PLiveCardEntity live) {
        this.live = live;
    }
}
