/*
 * Response content wrapping the Gift detail of a single chest under chest_info.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.Gift;

/**
 * 描述: 抢宝详细的结果内容
 */
public class GiftContent extends BaseContent {
    private Gift chest_info;

    public Gift getChest_info() {
        return chest_info;
    }

    public void setChest_info(Gift chest_info) {
        this.chest_info = chest_info;
    }

    /**
     * Labels the output ChestContent, not GiftContent, so logs show that name.
     */
    @Override
    public String toString() {
        return "ChestContent [chest_info=" + chest_info + "]";
    }

}
