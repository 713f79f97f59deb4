/*
 * Discovery-feed item wrapping a single DiscoveryAdv, which is null until setDiscoveryAdv is
 * called.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryAdv;

/**
 * 广告
 */

public class DiscoveryAdvItem extends BaseDiscoveryItemEntity {


    private DiscoveryAdv mDiscoveryAdv;

    public DiscoveryAdv getDiscoveryAdv() {
        return mDiscoveryAdv;
    }

    public void setDiscoveryAdv(DiscoveryAdv discoveryAdv) {
        mDiscoveryAdv = discoveryAdv;
    }
}
