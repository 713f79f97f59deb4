/*
 * Builds the knowledge card: the item data's svideo_list goes into a DiscoveryKnowledgeItem along
 * with the line and divider flags.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryKnowledgeItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class KnowledgeBuilder extends DiscoveryItemBuilder {

    KnowledgeBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean showDivider) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        DiscoveryKnowledgeItem discoveryKnowledgeItem;

        // Tags the model with the fixed TYPE_KNOWLEDGE constant rather than the inherited type
        // value.
        discoveryModel.setType(DiscoveryModel.TYPE_KNOWLEDGE);
        // With null itemData the model is still returned with its type set, but it carries no
        // item.
        if (itemData != null) {
            discoveryKnowledgeItem = new DiscoveryKnowledgeItem();
            bindBaseEntity(discoveryKnowledgeItem, showTopLine, showBottomLine, showDivider);
            discoveryKnowledgeItem.setList(itemData.getSvideo_list());
            discoveryModel.setDiscoveryItem(discoveryKnowledgeItem);
        }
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
