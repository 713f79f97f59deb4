/*
 * Builds topic rows: buildItem wraps itemData's topic list in a DiscoverySubjectItem on a model
 * tagged with the inherited type.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoverySubjectItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * description:
 * <p>
 * 专题模块
 * </p>
 */
public class SubjectBuilder extends BaseDiscoveryBuilder {
    SubjectBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);

        DiscoverySubjectItem item = new DiscoverySubjectItem();
        fillEntity(item, topFavor, bottomFavor, showDivider);
        // Only the list is null-checked, and itemData itself must be non-null. A null list leaves
        // the item's subject list unset.
        if (itemData.getTopic_list() != null) item.setDiscoverySubjectList(itemData.getTopic_list());

        model.setDiscoveryItem(item);

        return model;
    }
}
