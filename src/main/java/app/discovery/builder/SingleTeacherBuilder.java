/*
 * Builds the single-teacher content row, typed with this.type and stamped with the builder's
 * context, for the inherited list methods to frame.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoverySingleTeacherItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class SingleTeacherBuilder extends DiscoveryItemBuilder {

    SingleTeacherBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoverySingleTeacherItem discoveryItem = new DiscoverySingleTeacherItem();
        bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
        // Skips the setter when the record has no teacher, so the item keeps its initial value.
        // sourceData itself must be non-null.
        if (sourceData.getSingle_teacher() != null) {
            discoveryItem.setTutorTeacher(sourceData.getSingle_teacher());
        }
        discoveryModel.setDiscoveryItem(discoveryItem);
        return discoveryModel;
    }

}
