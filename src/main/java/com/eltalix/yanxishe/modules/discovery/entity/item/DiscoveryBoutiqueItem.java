/*
 * Discovery-feed item wrapping one DiscoveryBoutiqueGuide, stored as given and null until set,
 * beside the shared fields from BaseDiscoveryItemEntity.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryBoutiqueGuide;

public class DiscoveryBoutiqueItem extends BaseDiscoveryItemEntity {
    private DiscoveryBoutiqueGuide mDiscoveryBoutiqueGuide;

    public DiscoveryBoutiqueGuide getDiscoveryBoutiqueGuide() {
        return mDiscoveryBoutiqueGuide;
    }

    public void setDiscoveryBoutiqueGuide(DiscoveryBoutiqueGuide discoveryBoutiqueGuide) {
        mDiscoveryBoutiqueGuide = discoveryBoutiqueGuide;
    }
}
