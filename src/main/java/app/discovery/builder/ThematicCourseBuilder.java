/*
 * Builds the thematic-course content row from the record's thematic data, typed with this.type and
 * stamped with the builder's context. The inherited list methods frame it with boundary rows.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryThematicCourseItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class ThematicCourseBuilder extends DiscoveryItemBuilder {

    ThematicCourseBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoveryThematicCourseItem discoveryItem = new DiscoveryThematicCourseItem();
        bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
        // Requires a non-null sourceData.
        discoveryItem.setDiscoveryThematicCourse(sourceData.getThematic());
        discoveryModel.setDiscoveryItem(discoveryItem);
        return discoveryModel;
    }

}
