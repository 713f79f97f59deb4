/*
 * Builds the code 112 module model, putting the short-video list from the data into a knowledge
 * item.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryKnowledgeItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class KnowledgeBuilder extends BaseDiscoveryBuilder {

    KnowledgeBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        DiscoveryModel model = new DiscoveryModel();
        // Type is fixed to 112 rather than read from the inherited field. With null data the model
        // keeps this type but carries no item.
        model.setType(112);
        if (data != null) {
            DiscoveryKnowledgeItem entity = new DiscoveryKnowledgeItem();
            fillEntity(entity, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
            entity.setList(data.getSvideo_list());
            model.setDiscoveryItem(entity);
        }
        return model;
    }

    /**
     * Top boundary height is 16 on any page.
     */
    @Override
    public int getBoundaryTopHeight(boolean isDiscoveryPage) {
        return 16;
    }

}
