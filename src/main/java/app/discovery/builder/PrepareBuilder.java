/*
 * Builds the course preparation card from the item data's prepare value, and sets its own footer
 * type and title spacing.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryPrepareItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * 预习
 */
public class PrepareBuilder extends DiscoveryItemBuilder {

    PrepareBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean spaceEnable) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(type);

        DiscoveryPrepareItem discoveryPrepareItem = new DiscoveryPrepareItem();
        bindBaseEntity(discoveryPrepareItem, showTopLine, showBottomLine, spaceEnable);
        // itemData is dereferenced without a check, so it must not be null.
        discoveryPrepareItem.setDiscoveryCoursePrepare(itemData.getPrepare());

        discoveryModel.setDiscoveryItem(discoveryPrepareItem);
        return discoveryModel;
    }

    /**
     * Overrides the inherited footer type with a fixed 8.
     */
    @Override
    public int getFooterType() {
        return 8;
    }

    /**
     * Returns 8 whatever hasLastCategory is, where several other builders here return 16.
     */
    @Override
    public int getTitleSpacing(boolean hasLastCategory) {
        return 8;
    }
}
