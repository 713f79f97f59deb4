/*
 * Builds field cards for two type values with one builder. The current type picks whether a
 * discuss item or a topic item is made from the item data. The builder also reports itself as a
 * title type and uses a fixed title spacing.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryFieldDiscussItem;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryFieldTopicItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class FieldBuilder extends DiscoveryItemBuilder {

    /**
     * Package-private, so instances are created from within this package, such as by the registry.
     */
    FieldBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean showDivider) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(type);
        // Type 124 gets a discuss item filled from field_discuss, and 125 gets a topic item filled
        // from field_topic. Any other type skips both branches, so the returned model has its type
        // set but no item.
        if (type == 124) {
            DiscoveryFieldDiscussItem discoveryFieldDiscussItem = new DiscoveryFieldDiscussItem();
            discoveryFieldDiscussItem.setFieldDiscuss(itemData.getField_discuss());
            bindBaseEntity(discoveryFieldDiscussItem, showTopLine, showBottomLine, showDivider);
            discoveryModel.setDiscoveryItem(discoveryFieldDiscussItem);
        } else if (type == 125) {
            DiscoveryFieldTopicItem discoveryFieldTopicItem = new DiscoveryFieldTopicItem();
            discoveryFieldTopicItem.setFieldTopic(itemData.getField_topic());
            bindBaseEntity(discoveryFieldTopicItem, showTopLine, showBottomLine, showDivider);
            discoveryModel.setDiscoveryItem(discoveryFieldTopicItem);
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

    /**
     * Returns true for any type passed in, so every type this builder is asked about counts as a
     * title type.
     */
    @Override
    protected boolean isTitleType(int type) {
        return true;
    }
}
