/*
 * Builds the boutique content row from the record's guide data, stamped with the builder's context
 * and typed with this.type, for the inherited list methods to frame.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryBoutiqueItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * No constructor is declared, so the implicit one is public, unlike the package-private
 * constructors of most builders here.
 */
public class BoutiqueBuilder extends DiscoveryItemBuilder {

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoveryBoutiqueItem discoveryItem = new DiscoveryBoutiqueItem();
        discoveryItem.setDiscoveryBoutiqueGuide(sourceData.getBoutique_guide());
        bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
        discoveryModel.setDiscoveryItem(discoveryItem);
        return discoveryModel;
    }

}
