/*
 * Builds the good works card by wrapping the item data's good_works in a DiscoveryGoodWorkItem.
 * The line and divider flags are applied, and the item is placed in a model tagged with the
 * builder's type.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryGoodWorkItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * 发现-优秀作品
 */
public class GoodWorkBuilder extends DiscoveryItemBuilder {

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean showDivider) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(type);
        DiscoveryGoodWorkItem discoveryGoodWorkItem = new DiscoveryGoodWorkItem();
        // itemData is dereferenced without a check, so it must not be null.
        discoveryGoodWorkItem.setGoodWork(itemData.getGood_works());
        bindBaseEntity(discoveryGoodWorkItem, showTopLine, showBottomLine, showDivider);
        discoveryModel.setDiscoveryItem(discoveryGoodWorkItem);
        return discoveryModel;
    }
}
