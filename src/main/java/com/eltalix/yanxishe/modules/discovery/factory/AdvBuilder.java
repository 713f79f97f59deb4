/*
 * Turns one discovery data record into an advertising row built from its image_data, using the
 * model type set through setType.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryAdvItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * Description: 广告位
 */
public class AdvBuilder extends BaseDiscoveryBuilder {
    /**
     * Package-private, so only classes in this factory package can create it.
     */
    AdvBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData discoveryItemData, boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        // A null record still yields a model carrying the type, but with no item entity set on it.
        if (discoveryItemData != null) {
            DiscoveryAdvItem discoveryAdvItem = new DiscoveryAdvItem();
            fillEntity(discoveryAdvItem, isSameToLast, isSameToNext, isHomePage);
            discoveryAdvItem.setDiscoveryAdv(discoveryItemData.getImage_data());
            discoveryModel.setDiscoveryItem(discoveryAdvItem);
        }
        return discoveryModel;
    }
}
