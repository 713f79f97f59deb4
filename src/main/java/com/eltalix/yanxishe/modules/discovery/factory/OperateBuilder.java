/*
 * Builds the code 105 module model, holding the data's operate button in an operate item.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryOperateItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class OperateBuilder extends BaseDiscoveryBuilder {

    OperateBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        DiscoveryModel model = new DiscoveryModel();
        // Fixed type 105; null data gives a model of this type with no item instead of throwing.
        model.setType(105);
        if (data != null) {
            DiscoveryOperateItem entity = new DiscoveryOperateItem();
            fillEntity(entity, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
            entity.setDiscoveryOperate(data.getOperate_btn());
            model.setDiscoveryItem(entity);
        }
        return model;
    }
}
