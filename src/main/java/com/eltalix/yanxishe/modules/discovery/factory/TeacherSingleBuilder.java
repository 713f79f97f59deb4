/*
 * Builds single-teacher rows: buildItem puts itemData's single_teacher value into a
 * DiscoverySingleTeacherItem on a model tagged with the inherited type.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoverySingleTeacherItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * description:
 * <p>
 * 单个老师模块
 * </p>
 */
public class TeacherSingleBuilder extends BaseDiscoveryBuilder {

    TeacherSingleBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);

        DiscoverySingleTeacherItem item = new DiscoverySingleTeacherItem();
        fillEntity(item, topFavor, bottomFavor, showDivider);
        // Only the teacher value is null-checked, and itemData itself must not be null. A null
        // value leaves the item's tutor teacher unset.
        if (itemData.getSingle_teacher() != null) item.setTutorTeacher(itemData.getSingle_teacher());

        model.setDiscoveryItem(item);

        return model;
    }
}
