/*
 * Builds the unfold row: a DiscoveryUnfoldItem gets the line and divider flags and, when present,
 * the item data's unfold value, then goes into a model tagged with the builder's type.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryUnfoldItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class UnfoldBuilder extends DiscoveryItemBuilder {

    UnfoldBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean showDivider) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(type);


        DiscoveryUnfoldItem discoveryUnfoldItem = new DiscoveryUnfoldItem();
        bindBaseEntity(discoveryUnfoldItem, showTopLine, showBottomLine, showDivider);
        // A null unfold leaves the item's unfold data unset, but the item is still attached.
        // itemData itself must be non-null.
        if (itemData.getUnfold() != null) {
            discoveryUnfoldItem.setDiscoveryUnFold(itemData.getUnfold());
        }

        discoveryModel.setDiscoveryItem(discoveryUnfoldItem);
        return discoveryModel;
    }
}
