/*
 * Builds the code 113 module model, carrying the data's top-bottom course list in a mid-course
 * item.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryMidCourseItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class MidCourseBuilder extends BaseDiscoveryBuilder {
    MidCourseBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        DiscoveryModel model = new DiscoveryModel();
        // Fixed type 113; when data is null the model is returned with only this type and no item.
        model.setType(113);
        if (data != null) {
            DiscoveryMidCourseItem entity = new DiscoveryMidCourseItem();
            fillEntity(entity, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
            entity.setList(data.getCourse_top_bottom_list());
            model.setDiscoveryItem(entity);
        }
        return model;
    }
}
