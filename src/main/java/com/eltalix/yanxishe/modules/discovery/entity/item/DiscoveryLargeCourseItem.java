/*
 * Discovery-feed item wrapping one DiscoveryLargeLive, stored as given and null until set, with
 * shared fields inherited from BaseDiscoveryItemEntity.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryLargeLive;

/**
 * @Des : 发现页－大课
 */
public class DiscoveryLargeCourseItem extends BaseDiscoveryItemEntity {
    private DiscoveryLargeLive mLargeLive;

    public DiscoveryLargeLive getLargeLive() {
        return mLargeLive;
    }

    public void setLargeLive(DiscoveryLargeLive largeLive) {
        mLargeLive = largeLive;
    }
}
