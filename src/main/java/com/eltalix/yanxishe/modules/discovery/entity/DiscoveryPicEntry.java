/*
 * Holds a float scale and a list of DiscoveryPicEntryItem. Both getters return the stored values
 * as they are, so the list may be null and the scale reads 0.0f when never set.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 入口图片
 */
public class DiscoveryPicEntry implements Serializable {

    private float entry_scale;
    private List<DiscoveryPicEntryItem> entry_list;

    public List<DiscoveryPicEntryItem> getEntry_list() {
        return entry_list;
    }

    public float getEntry_scale() {
        return entry_scale;
    }

    public void setEntry_list(List<DiscoveryPicEntryItem> entry_list) {
        this.entry_list = entry_list;
    }

    public void setEntry_scale(float entry_scale) {
        this.entry_scale = entry_scale;
    }
}
