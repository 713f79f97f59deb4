/*
 * Builds the small-live content row with the builder's context stamped on. The model is always
 * typed TYPE_SMALL_LIVE, whatever setType received, and the base list methods add the boundary
 * rows.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoverySamllLiveItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class SmallLiveBuilder extends DiscoveryItemBuilder {

    SmallLiveBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(DiscoveryModel.TYPE_SMALL_LIVE);
        // Null sourceData gives a typed model with no item attached.
        if (sourceData != null) {
            DiscoverySamllLiveItem discoveryItem = new DiscoverySamllLiveItem();
            bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
            discoveryItem.setDiscoverySmallLive(sourceData.getSmall_live());
            discoveryModel.setDiscoveryItem(discoveryItem);
        }
        return discoveryModel;
    }
}
