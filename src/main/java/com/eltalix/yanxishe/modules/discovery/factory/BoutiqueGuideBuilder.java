/*
 * Turns one discovery data record into a boutique-guide row: the model takes the type set through
 * setType, and the entity gets the record's boutique_guide plus the shared page context. No
 * constructor is declared, so code outside the package can create it. The record must be non-null.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryBoutiqueItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class BoutiqueGuideBuilder extends BaseDiscoveryBuilder {


    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData discoveryItemData,
                                       boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoveryBoutiqueItem discoveryBoutiqueItem = new DiscoveryBoutiqueItem();
        discoveryBoutiqueItem.setDiscoveryBoutiqueGuide(discoveryItemData.getBoutique_guide());
        fillEntity(discoveryBoutiqueItem, isSameToLast, isSameToNext, isHomePage);
        discoveryModel.setDiscoveryItem(discoveryBoutiqueItem);
        return discoveryModel;
    }
}
