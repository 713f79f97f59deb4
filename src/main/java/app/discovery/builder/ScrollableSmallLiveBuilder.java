/*
 * Builds the model of a horizontally scrolled card of small live entries from one discovery item's
 * live list. The base fields come from the neighbour and main-page flags.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryScrollableSmallLiveItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * 横滑小直播卡片 (153): the card's live list in a gallery.
 */
public class ScrollableSmallLiveBuilder extends DiscoveryItemBuilder {

    ScrollableSmallLiveBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(DiscoveryModel.TYPE_SCROLLABLE_SMALL_LIVE);
        // With a null item or no live list, the model is still returned, typed as this card but
        // holding no item. Callers must expect an empty discovery item here.
        if (sourceData != null && sourceData.getLive_list() != null) {
            DiscoveryScrollableSmallLiveItem discoveryItem = new DiscoveryScrollableSmallLiveItem(sourceData.getLive_list());
            bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
            discoveryModel.setDiscoveryItem(discoveryItem);
        }
        return discoveryModel;
    }
}
