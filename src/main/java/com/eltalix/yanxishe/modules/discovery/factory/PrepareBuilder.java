/*
 * Builds the code 152 module model from the data's prepare info and sets its own padding and
 * boundary height.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryPrepareItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class PrepareBuilder extends BaseDiscoveryBuilder {
    PrepareBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);
        DiscoveryPrepareItem entity = new DiscoveryPrepareItem();
        fillEntity(entity, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
        // data must be non-null; it is read without a check.
        entity.setDiscoveryCoursePrepare(data.getPrepare());
        model.setDiscoveryItem(entity);
        return model;
    }

    /**
     * Bottom padding 8, replacing the inherited value.
     */
    @Override
    public int getBottomPadding() {
        return 8;
    }

    /**
     * Top boundary height is 8 regardless of isDiscoveryPage.
     */
    @Override
    public int getBoundaryTopHeight(boolean isDiscoveryPage) {
        return 8;
    }
}
