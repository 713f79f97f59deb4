/*
 * Builds title rows for second-level pages. buildItem copies itemData's title info into a
 * DiscoveryTitleItem, and needsDivider asks for a divider for every size.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTitleItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * description:
 * <p>
 * 二级页标题模块
 * </p>
 */
public class SecondTitleBuilder extends BaseDiscoveryBuilder {
    SecondTitleBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);

        // A null itemData gives a model that has only its type set and no item, rather than
        // throwing.
        if (itemData != null) {
            DiscoveryTitleItem item = new DiscoveryTitleItem();
            fillEntity(item, topFavor, bottomFavor, showDivider);
            item.setDiscoveryTitle(itemData.getTitle_info());
            model.setDiscoveryItem(item);
        }

        return model;
    }

    @Override
    protected boolean needsDivider(int size) {
        return true;
    }
}
