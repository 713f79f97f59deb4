/*
 * Holds one DiscoveryOfflineSku for a discovery list row and derives a background drawable from
 * its bg_color string, building it lazily on first request and keeping it for later calls.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryOfflineSku;
import com.eltalix.yanxishe.tools.GradientDrawableUtils;

public class DiscoveryOfflineSkuItem extends BaseDiscoveryItemEntity {
    private DiscoveryOfflineSku discoveryOfflineSku;
    private GradientDrawable topBgDrawable;

    public DiscoveryOfflineSku getDiscoveryOfflineSku() {
        return discoveryOfflineSku;
    }

    public Drawable getTopBgDrawable() {
        // Built once and cached: a null sku yields null, and a sku set after the first build does
        // not replace the cached drawable.
        if(topBgDrawable == null && discoveryOfflineSku != null){
            topBgDrawable = GradientDrawableUtils.createSolidCornerRadiiDrawable(Color.parseColor(discoveryOfflineSku.getBg_color()), 8f, 8f, 0f, 0f,  Color.TRANSPARENT, 0f);
        }
        return topBgDrawable;
    }

    public void setDiscoveryOfflineSku(DiscoveryOfflineSku discoveryOfflineSku) {
        this.discoveryOfflineSku = discoveryOfflineSku;
    }
}
