/*
 * Builds the theory card by placing the item data's theory in a DiscoveryTheoryItem with the line
 * and divider flags. The item goes into a model tagged with the builder's type.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTheoryItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class TheoryBuilder extends DiscoveryItemBuilder {

    TheoryBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean showDivider) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(type);
        DiscoveryTheoryItem discoveryTheoryItem = new DiscoveryTheoryItem();
        bindBaseEntity(discoveryTheoryItem, showTopLine, showBottomLine, showDivider);
        // itemData is dereferenced without a check, so it must not be null.
        discoveryTheoryItem.setDiscoveryTheory(itemData.getTheory());
        discoveryModel.setDiscoveryItem(discoveryTheoryItem);
        return discoveryModel;
    }


    /**
     * Returns 16 whatever hasLastCategory is.
     */
    @Override
    public int getTitleSpacing(boolean hasLastCategory) {
        return 16;
    }
}
