/*
 * Builds teacher rows: buildItem wraps itemData's teacher data in a DiscoveryTeacherItem on a
 * model tagged with the inherited type.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTeacherItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * description:
 * <p>
 * 老师模块
 * </p>
 */
public class TeacherBuilder extends BaseDiscoveryBuilder {
    TeacherBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);

        DiscoveryTeacherItem item = new DiscoveryTeacherItem();
        fillEntity(item, topFavor, bottomFavor, showDivider);
        // Only the teacher data is null-checked, and itemData itself must be non-null. When the
        // data is null, setTutorTeachers is skipped.
        if (itemData.getTeacher() != null) item.setTutorTeachers(itemData.getTeacher());

        model.setDiscoveryItem(item);

        return model;
    }
}
