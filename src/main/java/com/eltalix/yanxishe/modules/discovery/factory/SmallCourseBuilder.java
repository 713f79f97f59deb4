/*
 * Builds small-course rows. buildItem wraps itemData's slr_course payload in a
 * DiscoverySmallCourseItem, and the overrides fix the top padding at 12 and the top boundary
 * height at 16 whatever topFavor is.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoverySmallCourseItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * description:
 * <p>
 * 小课模块
 * </p>
 */
public class SmallCourseBuilder extends BaseDiscoveryBuilder {
    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);

        DiscoverySmallCourseItem item = new DiscoverySmallCourseItem();
        // The payload is set before fillEntity runs on the item, and itemData must not be null
        // because it is read without a check.
        item.setDiscoverySmallCourse(itemData.getSlr_course());
        fillEntity(item, topFavor, bottomFavor, showDivider);

        model.setDiscoveryItem(item);

        return model;
    }

    @Override
    public int getTopPadding() {
        return 12;
    }

    @Override
    public int getBoundaryTopHeight(boolean topFavor) {
        return 16;
    }
}
