/*
 * Builds the teacher-list content row, typed with this.type and carrying the builder's context,
 * for the base list methods to wrap in boundary rows.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTeacherItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class TeacherBuilder extends DiscoveryItemBuilder {

    TeacherBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoveryTeacherItem discoveryItem = new DiscoveryTeacherItem();
        bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
        // The setter is skipped when the record has no teachers; sourceData itself must be
        // non-null.
        if (sourceData.getTeacher() != null) {
            discoveryItem.setTutorTeachers(sourceData.getTeacher());
        }
        discoveryModel.setDiscoveryItem(discoveryItem);
        return discoveryModel;
    }
}
