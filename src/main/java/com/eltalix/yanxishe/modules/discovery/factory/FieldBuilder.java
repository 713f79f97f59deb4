/*
 * Builds the model for both field codes, 124 and 125, from one shared instance. It picks the
 * entity by the inherited type value: a discussion item for 124, a topic item for 125.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryFieldDiscussItem;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryFieldTopicItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class FieldBuilder extends BaseDiscoveryBuilder {

    FieldBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);
        // Any other type leaves the model with its type set but no item attached.
        if (type == 124) {
            DiscoveryFieldDiscussItem entity = new DiscoveryFieldDiscussItem();
            entity.setFieldDiscuss(data.getField_discuss());
            fillEntity(entity, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
            model.setDiscoveryItem(entity);
        } else if (type == 125) {
            DiscoveryFieldTopicItem entity = new DiscoveryFieldTopicItem();
            entity.setFieldTopic(data.getField_topic());
            fillEntity(entity, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
            model.setDiscoveryItem(entity);
        }
        return model;
    }

    /**
     * Top boundary height is 16 whether or not the module is on the discovery page.
     */
    @Override
    public int getBoundaryTopHeight(boolean isDiscoveryPage) {
        return 16;
    }

    /**
     * Always asks for a divider, whatever type is passed in.
     */
    @Override
    protected boolean needsDivider(int type) {
        return true;
    }
}
