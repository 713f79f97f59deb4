/*
 * Wraps the data's module object in a filter item for the filter module, code 139, after the
 * shared layout flags are filled.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryFilterItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class FilterBuilder extends BaseDiscoveryBuilder {

    FilterBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);
        DiscoveryFilterItem entity = new DiscoveryFilterItem();
        fillEntity(entity, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
        // A null module still yields an attached item, only without its filter data; data itself
        // must be non-null.
        if (data.getModule() != null) {
            entity.setDiscoveryFilter(data.getModule());
        }
        model.setDiscoveryItem(entity);
        return model;
    }
}
