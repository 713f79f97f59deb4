/*
 * Builds the code 158 module model, carrying the response's good works into a good-work item.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryGoodWorkItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class GoodProductionBuilder extends BaseDiscoveryBuilder {
    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);
        DiscoveryGoodWorkItem entity = new DiscoveryGoodWorkItem();
        // Reads data unconditionally, so a null data argument fails here; the good_works value is
        // handed to the setter without a check.
        entity.setGoodWork(data.getGood_works());
        fillEntity(entity, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
        model.setDiscoveryItem(entity);
        return model;
    }
}
