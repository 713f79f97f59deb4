/*
 * Wraps a single DiscoveryOperate as a discovery list row; the getter and setter only hold the
 * reference, with no checks or derived values.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

public class DiscoveryOperateItem extends BaseDiscoveryItemEntity {
    private DiscoveryOperate mDiscoveryOperate;

    public DiscoveryOperate getDiscoveryOperate() {
        return mDiscoveryOperate;
    }

    public void setDiscoveryOperate(DiscoveryOperate discoveryOperate) {
        mDiscoveryOperate = discoveryOperate;
    }
}
