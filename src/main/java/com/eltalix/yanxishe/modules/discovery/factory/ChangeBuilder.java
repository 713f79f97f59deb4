/*
 * Turns one discovery data record into a change-button row built from its operate_btn data. The
 * row always has model type 104, whatever was passed to setType.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryOperateItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * Description: 换一下按钮
 */
public class ChangeBuilder extends BaseDiscoveryBuilder {
    /**
     * Package-private, so only classes in this factory package can create it.
     */
    ChangeBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData discoveryItemData, boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(104);
        // A null record still yields a 104 model, just without an item entity.
        if (discoveryItemData != null) {
            DiscoveryOperateItem discoveryOperateItem = new DiscoveryOperateItem();
            fillEntity(discoveryOperateItem, isSameToLast, isSameToNext, isHomePage);
            discoveryOperateItem.setDiscoveryOperate(discoveryItemData.getOperate_btn());
            discoveryModel.setDiscoveryItem(discoveryOperateItem);
        }
        return discoveryModel;
    }
}
