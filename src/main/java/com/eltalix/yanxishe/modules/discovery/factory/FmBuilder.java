/*
 * Wraps the data's column info in an FM item for code 141 modules, filling the shared layout flags
 * first.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryFmItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class FmBuilder extends BaseDiscoveryBuilder {

    FmBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);
        DiscoveryFmItem entity = new DiscoveryFmItem();
        fillEntity(entity, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
        // With no column info the item is still attached to the model, just without its content;
        // data itself must be non-null.
        if (data.getColumn_info() != null) {
            entity.setDiscoveryFm(data.getColumn_info());
        }
        model.setDiscoveryItem(entity);
        return model;
    }
}
