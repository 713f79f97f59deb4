/*
 * Builds small-live rows: buildItem wraps itemData's small_live payload in a
 * DiscoverySamllLiveItem and attaches it to a new model.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoverySamllLiveItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * description:
 * <p>
 * 小直播模块
 * </p>
 */
public class SmallLiveBuilder extends BaseDiscoveryBuilder {
    SmallLiveBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        DiscoveryModel model = new DiscoveryModel();
        // The type is the literal 126, not the inherited type field, so these rows keep that type
        // whatever the field holds.
        model.setType(126);

        // A null itemData gives a model that has its type but no item, rather than throwing.
        if (itemData != null) {
            DiscoverySamllLiveItem item = new DiscoverySamllLiveItem();
            fillEntity(item, topFavor, bottomFavor, showDivider);
            item.setDiscoverySmallLive(itemData.getSmall_live());
            model.setDiscoveryItem(item);
        }

        return model;
    }
}
