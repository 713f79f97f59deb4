/*
 * Builds the across-course page content row. buildModel wraps the record's across list in an item,
 * stamps the builder's shared context onto it and tags the model with this.type. The inherited
 * list methods add the surrounding boundary rows.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryAcrossCoursePageItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class AcrossCoursePageBuilder extends DiscoveryItemBuilder {

    AcrossCoursePageBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoveryAcrossCoursePageItem discoveryItem = new DiscoveryAcrossCoursePageItem();
        bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
        // sourceData must be non-null here, as nothing guards it.
        discoveryItem.setDiscoveryAcrossCoursePageList(sourceData.getAcross_list());
        discoveryModel.setDiscoveryItem(discoveryItem);
        return discoveryModel;
    }
}
