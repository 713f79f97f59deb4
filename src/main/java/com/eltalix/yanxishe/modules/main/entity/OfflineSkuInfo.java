/*
 * Response wrapper carrying a list of DiscoverySku items, and it reports no further data through
 * hasMoreData.
 */
package com.eltalix.yanxishe.modules.main.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySku;

import java.util.List;

public class OfflineSkuInfo extends BaseNetData {
    /**
     * Package-private rather than private, so classes in this package can also read it directly.
     */
    List<DiscoverySku> sku_list;

    public List<DiscoverySku> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<DiscoverySku> sku_list) {
        this.sku_list = sku_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
