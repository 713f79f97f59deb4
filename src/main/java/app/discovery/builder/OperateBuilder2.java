/*
 * Builds the operate button row by placing the item data's operate_btn in a DiscoveryOperateItem
 * with the line and divider flags.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryOperateItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class OperateBuilder2 extends DiscoveryItemBuilder {

    OperateBuilder2() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean spaceEnable) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        DiscoveryOperateItem discoveryOperateItem;

        // Uses the fixed TYPE_MODEL_OPERATE constant rather than the inherited type value.
        discoveryModel.setType(DiscoveryModel.TYPE_MODEL_OPERATE);
        // Null itemData gives a model with its type set but no item.
        if (itemData != null) {
            discoveryOperateItem = new DiscoveryOperateItem();
            bindBaseEntity(discoveryOperateItem, showTopLine, showBottomLine, spaceEnable);
            discoveryOperateItem.setDiscoveryOperate(itemData.getOperate_btn());
            discoveryModel.setDiscoveryItem(discoveryOperateItem);
        }

        return discoveryModel;
    }
}
