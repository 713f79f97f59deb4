/*
 * Builds the FM card: a DiscoveryFmItem gets the line and divider flags and the item data's
 * column_info, then goes into a model tagged with the builder's type.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryFmItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class FmBuilder extends DiscoveryItemBuilder {

    FmBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean showDivider) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(type);

        DiscoveryFmItem discoveryFmItem = new DiscoveryFmItem();
        bindBaseEntity(discoveryFmItem, showTopLine, showBottomLine, showDivider);
        // A null column_info leaves the item's FM data unset, though the item is still attached to
        // the model.
        if (itemData.getColumn_info() != null) {
            discoveryFmItem.setDiscoveryFm(itemData.getColumn_info());
        }

        discoveryModel.setDiscoveryItem(discoveryFmItem);
        return discoveryModel;
    }
}
