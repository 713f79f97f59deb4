/*
 * Discovery list row holding a DiscoveryTitle plus a boolean flag that stays false until
 * setMiddleTitle changes it; the class only stores both values and derives nothing from them.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTitle;

public class DiscoveryTitleItem extends BaseDiscoveryItemEntity {
    private DiscoveryTitle mDiscoveryTitle;
    private boolean isMiddleTitle;

    public DiscoveryTitle getDiscoveryTitle() {
        return mDiscoveryTitle;
    }

    public boolean isMiddleTitle() {
        return isMiddleTitle;
    }

    public void setDiscoveryTitle(DiscoveryTitle discoveryTitle) {
        mDiscoveryTitle = discoveryTitle;
    }

    public void setMiddleTitle(boolean middleTitle) {
        isMiddleTitle = middleTitle;
    }
}
