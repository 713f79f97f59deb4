/*
 * Builds the large course card by placing the item data's large_live in a DiscoveryLargeCourseItem
 * with the line and divider flags.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryLargeCourseItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * 大课
 */
public class LargeCourseBuilder extends DiscoveryItemBuilder {

    LargeCourseBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean showDivider) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        // Uses the fixed TYPE_LARGE_LIVE constant rather than the inherited type value.
        discoveryModel.setType(DiscoveryModel.TYPE_LARGE_LIVE);

        DiscoveryLargeCourseItem discoveryLargeCourseItem;

        // Null itemData gives a model with its type set but no item.
        if (itemData != null) {
            discoveryLargeCourseItem = new DiscoveryLargeCourseItem();
            bindBaseEntity(discoveryLargeCourseItem, showTopLine, showBottomLine, showDivider);
            discoveryLargeCourseItem.setLargeLive(itemData.getLarge_live());
            discoveryModel.setDiscoveryItem(discoveryLargeCourseItem);
        }
        return discoveryModel;
    }
}
