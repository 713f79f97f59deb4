/*
 * Builds the code 127 module model from the data's large live entry, held in a large-course item.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryLargeCourseItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class LargeCourseBuilder extends BaseDiscoveryBuilder {

    LargeCourseBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        DiscoveryModel model = new DiscoveryModel();
        // Fixed type 127; null data returns a model of that type with no item set.
        model.setType(127);
        if (data != null) {
            DiscoveryLargeCourseItem entity = new DiscoveryLargeCourseItem();
            fillEntity(entity, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
            entity.setLargeLive(data.getLarge_live());
            model.setDiscoveryItem(entity);
        }
        return model;
    }
}
