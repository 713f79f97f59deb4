/*
 * Builds the offline SKU card: a DiscoveryOfflineSkuItem gets the line and divider flags and the
 * item data's offline_sku, then goes into a model tagged with the builder's type.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryOfflineSkuItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * 线下
 */
public class OfflineSkuBuilder extends DiscoveryItemBuilder {

    OfflineSkuBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean spaceEnable) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(type);

        DiscoveryOfflineSkuItem discoveryOfflineSkuItem = new DiscoveryOfflineSkuItem();
        bindBaseEntity(discoveryOfflineSkuItem, showTopLine, showBottomLine, spaceEnable);
        // itemData is dereferenced without a check, so it must not be null.
        discoveryOfflineSkuItem.setDiscoveryOfflineSku(itemData.getOffline_sku());

        discoveryModel.setDiscoveryItem(discoveryOfflineSkuItem);
        return discoveryModel;
    }
}
