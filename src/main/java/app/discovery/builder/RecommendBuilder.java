/*
 * Maps one discovery item onto a model whose item is a recommendation entry carrying the item's
 * recommend text. The shared base fields are set from the neighbour and main-page flags.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryRecommendItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * 推荐语区域 (135): the card's recommendation text.
 */
public class RecommendBuilder extends DiscoveryItemBuilder {

    RecommendBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        // Takes the builder's inherited type rather than a fixed model constant.
        discoveryModel.setType(type);

        DiscoveryRecommendItem discoveryRecommendItem = new DiscoveryRecommendItem();
        bindBaseEntity(discoveryRecommendItem, sameToLast, sameToNext, isMainPageCard);
        // itemData is dereferenced without a check, so it must not be null.
        discoveryRecommendItem.setDiscoveryRecommend(itemData.getRecommend());

        discoveryModel.setDiscoveryItem(discoveryRecommendItem);
        return discoveryModel;
    }
}
