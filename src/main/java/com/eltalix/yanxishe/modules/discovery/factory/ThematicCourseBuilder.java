/*
 * Builds themed-course rows: buildItem wraps itemData's thematic payload in a
 * DiscoveryThematicCourseItem on a model tagged with the inherited type.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryThematicCourseItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * description:
 * <p>
 * 主题模块
 * </p>
 */
public class ThematicCourseBuilder extends BaseDiscoveryBuilder {
    ThematicCourseBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);

        DiscoveryThematicCourseItem item = new DiscoveryThematicCourseItem();
        fillEntity(item, topFavor, bottomFavor, showDivider);
        // Nothing is null-checked here. itemData must be non-null, and a null thematic value is
        // passed straight to the setter.
        item.setDiscoveryThematicCourse(itemData.getThematic());

        model.setDiscoveryItem(item);

        return model;
    }
}
