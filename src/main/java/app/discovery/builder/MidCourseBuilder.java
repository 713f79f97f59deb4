/*
 * Builds the mid-image course card by placing the item data's course_top_bottom_list in a
 * DiscoveryMidCourseItem with the line and divider flags.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryMidCourseItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class MidCourseBuilder extends DiscoveryItemBuilder {

    MidCourseBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean showDivider) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        // Uses the fixed TYPE_MID_IMAGE_COURSE constant rather than the inherited type value.
        discoveryModel.setType(DiscoveryModel.TYPE_MID_IMAGE_COURSE);

        DiscoveryMidCourseItem discoveryMidCourseItem;

        // Null itemData gives a model with its type set but no item.
        if (itemData != null) {
            discoveryMidCourseItem = new DiscoveryMidCourseItem();
            bindBaseEntity(discoveryMidCourseItem, showTopLine, showBottomLine, showDivider);
            discoveryMidCourseItem.setList(itemData.getCourse_top_bottom_list());
            discoveryModel.setDiscoveryItem(discoveryMidCourseItem);
        }
        return discoveryModel;
    }
}
