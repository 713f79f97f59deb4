/*
 * Turns one discovery data record into a horizontal, single-column course page row. The framing
 * methods inherited from BaseDiscoveryBuilder then wrap that row with boundary rows.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryAcrossCoursePageItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * Description: 横滑课列表(一列)
 */
public class AcrossCoursePageBuilder extends BaseDiscoveryBuilder{
    /**
     * Package-private, so only classes in this factory package can create it.
     */
    AcrossCoursePageBuilder() {

    }

    /**
     * The model takes the type set through setType, and the entity gets the shared page context
     * plus the record's across_list. There is no null check, so the record must be non-null.
     */
    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData discoveryItemData, boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoveryAcrossCoursePageItem discoveryAcrossCoursePageItem = new DiscoveryAcrossCoursePageItem();
        fillEntity(discoveryAcrossCoursePageItem, isSameToLast, isSameToNext, isHomePage);
        discoveryAcrossCoursePageItem.setDiscoveryAcrossCoursePageList(discoveryItemData.getAcross_list());
        discoveryModel.setDiscoveryItem(discoveryAcrossCoursePageItem);
        return discoveryModel;
    }
}
