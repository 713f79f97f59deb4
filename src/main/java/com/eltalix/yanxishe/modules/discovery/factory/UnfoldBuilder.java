/*
 * Builds unfold rows: buildItem wraps itemData's unfold payload in a DiscoveryUnfoldItem on a
 * model tagged with the inherited type.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryUnfoldItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * description:
 * <p>
 * 拆解模块
 * </p>
 */
public class UnfoldBuilder extends BaseDiscoveryBuilder {
    UnfoldBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);

        DiscoveryUnfoldItem item = new DiscoveryUnfoldItem();
        fillEntity(item, topFavor, bottomFavor, showDivider);
        // Only the payload is null-checked, and itemData itself must not be null. A null payload
        // leaves the item's unfold data unset.
        if (itemData.getUnfold() != null) item.setDiscoveryUnFold(itemData.getUnfold());

        model.setDiscoveryItem(item);

        return model;
    }
}
