/*
 * Turns one discovery data record into a course-package row from its boutique data, typed by
 * setType and filled with the shared page context. Its padding overrides return 12 and 16, the
 * same values as the base defaults. No constructor is declared, so code outside the package can
 * create it.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCoursePackageItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * Description: 课程包列表
 */
public class CoursePackageBuilder extends BaseDiscoveryBuilder {

    /**
     * The record is read without a null check, so it must be non-null.
     */
    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData discoveryItemData,
            boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoveryCoursePackageItem discoveryCoursePackageItem = new DiscoveryCoursePackageItem();
        discoveryCoursePackageItem.setDiscoveryCoursePackage(discoveryItemData.getBoutique());
        fillEntity(discoveryCoursePackageItem, isSameToLast, isSameToNext, isHomePage);
        discoveryModel.setDiscoveryItem(discoveryCoursePackageItem);
        return discoveryModel;
    }

    @Override
    public int getTopPadding() {
        return 12;
    }


    @Override
    public int getBoundaryTopHeight(boolean isSameToLast) {
        return 16;
    }
}
