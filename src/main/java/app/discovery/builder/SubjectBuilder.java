/*
 * Builds the topic-list content row, typed with this.type and carrying the builder's context, for
 * the inherited list methods to frame.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoverySubjectItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class SubjectBuilder extends DiscoveryItemBuilder {

    SubjectBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoverySubjectItem discoveryItem = new DiscoverySubjectItem();
        bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
        // A missing topic list leaves the item's list at its initial value instead of passing
        // null; sourceData must be non-null.
        if (sourceData.getTopic_list() != null) {
            discoveryItem.setDiscoverySubjectList(sourceData.getTopic_list());
        }
        discoveryModel.setDiscoveryItem(discoveryItem);
        return discoveryModel;
    }
}
