/*
 * Builds theory rows: buildItem wraps itemData's theory payload in a DiscoveryTheoryItem, and the
 * top boundary height is fixed at 16.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTheoryItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * description:
 * <p>
 * 理论模块
 * </p>
 */
public class TheoryBuilder extends BaseDiscoveryBuilder {
    TheoryBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);

        DiscoveryTheoryItem item = new DiscoveryTheoryItem();
        fillEntity(item, topFavor, bottomFavor, showDivider);
        // Nothing is null-checked here. itemData must be non-null, and a null theory value goes
        // straight to the setter.
        item.setDiscoveryTheory(itemData.getTheory());

        model.setDiscoveryItem(item);

        return model;
    }

    /**
     * Returns 16 whether topFavor is true or false.
     */
    @Override
    public int getBoundaryTopHeight(boolean topFavor) {
        return 16;
    }
}
