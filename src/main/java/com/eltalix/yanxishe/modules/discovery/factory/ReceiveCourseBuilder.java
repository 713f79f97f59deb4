/*
 * Builds the code 160 module model from the data's receive-course info and changes only the framed
 * layout; the other list methods come from the base builder.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.modules.discovery.entity.item.ReceiveCourseInfoItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

public class ReceiveCourseBuilder extends BaseDiscoveryBuilder {
    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);
        ReceiveCourseInfoItem entity = new ReceiveCourseInfoItem();
        // data must be non-null, since it is dereferenced here before anything else.
        entity.setReceiveCourseInfo(data.getReceive_course_info());
        fillEntity(entity, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
        model.setDiscoveryItem(entity);
        return model;
    }

    /**
     * Returns the item followed by a plain boundary made with 0 and false plus the caller's flags,
     * overriding the base builder's framed output for this module.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModels(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        List<DiscoveryModel> models = new ArrayList<>();
        models.add(buildItem(data, isDiscoveryPage, isDirectPageHaveNextModular, needDivider));
        models.add(createBoundary(0, false, isDiscoveryPage, isDirectPageHaveNextModular, needDivider));
        return models;
    }
}
