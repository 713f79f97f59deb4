/*
 * Builds the explore camp card by wrapping the item data's camp_info in a
 * DiscoveryExploreCampItem. The line and divider flags are applied, and the item is placed in a
 * model tagged with the builder's type.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryExploreCampItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * 发现-探索营
 */
public class ExploreCampBuilder extends DiscoveryItemBuilder {

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean showDivider) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(type);
        DiscoveryExploreCampItem discoveryExploreCampItem = new DiscoveryExploreCampItem();
        // itemData is dereferenced directly, so a null itemData throws here.
        discoveryExploreCampItem.setExploreCamp(itemData.getCamp_info());
        bindBaseEntity(discoveryExploreCampItem, showTopLine, showBottomLine, showDivider);
        discoveryModel.setDiscoveryItem(discoveryExploreCampItem);
        return discoveryModel;
    }

    /**
     * Overrides the inherited footer type with a fixed 9.
     */
    @Override
    public int getFooterType() {
        return 9;
    }
}
