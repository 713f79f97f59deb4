/*
 * Builds the explore-camp module model, code 157 in the factory, wrapping the response's camp info
 * in an explore-camp item.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryExploreCampItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class ExploreCampBuilder extends BaseDiscoveryBuilder {
    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);
        DiscoveryExploreCampItem entity = new DiscoveryExploreCampItem();
        // data must be non-null here, since it is read without a check.
        entity.setExploreCamp(data.getCamp_info());
        fillEntity(entity, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
        model.setDiscoveryItem(entity);
        return model;
    }

    @Override
    public int getBottomPadding() {
        // Overrides the inherited bottom padding with a fixed 9 for this module.
        return 9;
    }
}
