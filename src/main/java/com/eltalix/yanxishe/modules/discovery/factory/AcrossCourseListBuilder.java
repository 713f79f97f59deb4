/*
 * Turns one discovery data record into a horizontal, multi-column course list row. The framing
 * methods inherited from BaseDiscoveryBuilder then wrap that row with boundary rows.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryAcrossCourseListItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * Description: 横滑课列表(多列)
 */
public class AcrossCourseListBuilder extends BaseDiscoveryBuilder {
    /**
     * Package-private, so only classes in this factory package can create it.
     */
    AcrossCourseListBuilder() {

    }

    /**
     * The model takes the type set through setType, and the entity gets the shared page context
     * plus the record's across_course_list. There is no null check, so the record must be
     * non-null.
     */
    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData discoveryItemData, boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoveryAcrossCourseListItem discoveryAcrossCourseListItem = new DiscoveryAcrossCourseListItem();
        fillEntity(discoveryAcrossCourseListItem, isSameToLast, isSameToNext, isHomePage);
        discoveryAcrossCourseListItem.setDiscoveryAcrossCourseList(discoveryItemData.getAcross_course_list());
        discoveryModel.setDiscoveryItem(discoveryAcrossCourseListItem);
        return discoveryModel;
    }
}
