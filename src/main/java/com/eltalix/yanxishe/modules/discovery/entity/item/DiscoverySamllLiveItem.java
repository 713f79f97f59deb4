/*
 * Discovery list row that only stores and returns one DiscoverySmallLive reference; it derives no
 * values and does no null checks.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive;

public class DiscoverySamllLiveItem extends BaseDiscoveryItemEntity {
    private DiscoverySmallLive mDiscoverySmallLive;

    public DiscoverySmallLive getDiscoverySmallLive() {
        return mDiscoverySmallLive;
    }

    public void setDiscoverySmallLive(DiscoverySmallLive discoverySmallLive) {
        mDiscoverySmallLive = discoverySmallLive;
    }
}
