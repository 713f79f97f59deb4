/*
 * Builds a single-column course row and tunes the spacing hooks. The head boundary and the
 * divider's bottom are 6 high. The divider top and the leading boundary stay at 16, the same as
 * the base defaults.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCourseItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * Description: 单栏课程列表
 */
public class CourseBuilder extends BaseDiscoveryBuilder {
    /**
     * Package-private, so only classes in this factory package can create it.
     */
    CourseBuilder() {

    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData discoveryItemData,
                                       boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoveryCourseItem discoveryCourseItem = new DiscoveryCourseItem();

        // Must run before buildDiscoveryEntity, which reads pageId and cardId back from the item;
        // if it ran later, that call would receive unset values.
        fillCourseItem(discoveryCourseItem, isSameToLast, isSameToNext, isHomePage);

        BaseCourseItemEntity.buildDiscoveryEntity(discoveryCourseItem, discoveryItemData
                , discoveryCourseItem.getPageId(), discoveryCourseItem.getCardId());

        discoveryModel.setDiscoveryItem(discoveryCourseItem);
        return discoveryModel;
    }

    @Override
    public int getTopPadding() {
        return 6;
    }

    @Override
    public int getDividerBottomHeight(boolean isSameToLast) {
        return 6;
    }

    @Override
    public int getDividerTopHeight(boolean isSameToLast) {
        return 16;
    }

    @Override
    public int getBoundaryTopHeight(boolean isSameToLast) {
        return 16;
    }
}
