/*
 * Discovery list row that carries one DiscoveryCoursePrepare; nothing is derived, so callers read
 * back exactly the object they set, or null if none was set.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCoursePrepare;

public class DiscoveryPrepareItem extends BaseDiscoveryItemEntity {

    private DiscoveryCoursePrepare discoveryCoursePrepare;

    public DiscoveryCoursePrepare getDiscoveryCoursePrepare() {
        return discoveryCoursePrepare;
    }

    public void setDiscoveryCoursePrepare(DiscoveryCoursePrepare discoveryCoursePrepare) {
        this.discoveryCoursePrepare = discoveryCoursePrepare;
    }
}
