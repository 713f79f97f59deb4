/*
 * Builds the advert content row from a record's image data, stamped with the builder's shared
 * context and tagged with this.type. The base-class list methods frame it with boundary rows.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryAdvItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class AdvBuilder extends DiscoveryItemBuilder {

    AdvBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        // With null sourceData the model still carries its type but has no item attached, so
        // callers must tolerate an empty row.
        if (sourceData != null) {
            DiscoveryAdvItem discoveryItem = new DiscoveryAdvItem();
            bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
            discoveryItem.setDiscoveryAdv(sourceData.getImage_data());
            discoveryModel.setDiscoveryItem(discoveryItem);
        }
        return discoveryModel;
    }
}
