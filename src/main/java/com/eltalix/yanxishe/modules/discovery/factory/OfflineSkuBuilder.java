/*
 * Builds the code 151 module model, placing the data's offline SKU in an offline SKU item after
 * the shared layout flags are filled.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryOfflineSkuItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class OfflineSkuBuilder extends BaseDiscoveryBuilder {

    OfflineSkuBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);
        DiscoveryOfflineSkuItem entity = new DiscoveryOfflineSkuItem();
        fillEntity(entity, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
        // data must be non-null here; the SKU value is passed on without a check.
        entity.setDiscoveryOfflineSku(data.getOffline_sku());
        model.setDiscoveryItem(entity);
        return model;
    }

}
