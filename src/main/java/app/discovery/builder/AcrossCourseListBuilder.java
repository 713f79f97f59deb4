/*
 * Builds the across-course-list content row. buildModel wraps the list from the source record in
 * an item, stamps the builder's shared context onto it and tags the model with this.type. The
 * inherited list methods place that row between boundary rows.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryAcrossCourseListItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class AcrossCourseListBuilder extends DiscoveryItemBuilder {

    AcrossCourseListBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoveryAcrossCourseListItem discoveryItem = new DiscoveryAcrossCourseListItem();
        bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
        // Requires a non-null sourceData; this builder does no null check.
        discoveryItem.setDiscoveryAcrossCourseList(sourceData.getAcross_course_list());
        discoveryModel.setDiscoveryItem(discoveryItem);
        return discoveryModel;

    }
}
