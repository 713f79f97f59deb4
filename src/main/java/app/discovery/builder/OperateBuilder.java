/*
 * Builds the operate-button content row with the builder's context stamped on. The model is always
 * tagged TYPE_CHANGE, whatever setType received, and the inherited list methods add the boundary
 * rows around it.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryOperateItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class OperateBuilder extends DiscoveryItemBuilder {

    OperateBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        // Fixed type, so this builder's setType value never reaches its content model.
        discoveryModel.setType(DiscoveryModel.TYPE_CHANGE);
        // Null sourceData leaves the model typed but without an item.
        if (sourceData != null) {
            DiscoveryOperateItem discoveryItem = new DiscoveryOperateItem();
            bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
            discoveryItem.setDiscoveryOperate(sourceData.getOperate_btn());
            discoveryModel.setDiscoveryItem(discoveryItem);

        }
        return discoveryModel;
    }
}
