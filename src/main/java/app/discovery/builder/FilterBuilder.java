/*
 * Builds the filter row model: a DiscoveryFilterItem gets the line and divider flags and, when
 * present, the item data's module, then goes into a model tagged with the builder's type.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryFilterItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class FilterBuilder extends DiscoveryItemBuilder {

    FilterBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean showDivider) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(type);
        DiscoveryFilterItem discoveryFilterItem = new DiscoveryFilterItem();
        bindBaseEntity(discoveryFilterItem, showTopLine, showBottomLine, showDivider);
        // A null module leaves the item's filter unset instead of passing null to the setter.
        // itemData itself must still be non-null.
        if (itemData.getModule() != null) {
            discoveryFilterItem.setDiscoveryFilter(itemData.getModule());
        }
        discoveryModel.setDiscoveryItem(discoveryFilterItem);
        return discoveryModel;
    }
}
