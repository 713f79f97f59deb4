/*
 * Discovery list row holding a list of the entity-package DiscoveryPicEntryItem objects, which
 * share this class's simple name and so are written with their fully qualified name, plus a float
 * scale value that the caller sets.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import java.util.List;

public class DiscoveryPicEntryItem extends BaseDiscoveryItemEntity {
    private List<com.eltalix.yanxishe.modules.discovery.entity.DiscoveryPicEntryItem> mDiscoveryPicEntryList;
    private float itemWhScale;

    public List<com.eltalix.yanxishe.modules.discovery.entity.DiscoveryPicEntryItem> getDiscoveryPicEntryList() {
        return mDiscoveryPicEntryList;
    }

    public float getItemWhScale() {
        return itemWhScale;
    }

    public void setDiscoveryPicEntryList(List<com.eltalix.yanxishe.modules.discovery.entity.DiscoveryPicEntryItem> discoveryPicEntryList) {
        mDiscoveryPicEntryList = discoveryPicEntryList;
    }

    public void setItemWhScale(float itemWhScale) {
        this.itemWhScale = itemWhScale;
    }
}
