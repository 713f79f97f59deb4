/*
 * Discovery-feed item wrapping one DiscoveryCoursePackage, stored as given and null until set,
 * with shared paging and statistics fields inherited from BaseDiscoveryItemEntity.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCoursePackage;

public class DiscoveryCoursePackageItem extends BaseDiscoveryItemEntity {
    private DiscoveryCoursePackage mDiscoveryCoursePackage;

    public DiscoveryCoursePackage getDiscoveryCoursePackage() {
        return mDiscoveryCoursePackage;
    }

    public void setDiscoveryCoursePackage(DiscoveryCoursePackage discoveryBoutiqueGuide) {
        mDiscoveryCoursePackage = discoveryBoutiqueGuide;
    }
}
