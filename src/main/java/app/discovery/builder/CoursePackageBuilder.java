/*
 * Builds the course package card: the item data's boutique value is wrapped in a
 * DiscoveryCoursePackageItem, and the line and divider flags are applied. The result is placed in
 * a model tagged with the builder's type.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCoursePackageItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * 发现-精品课专栏
 */
public class CoursePackageBuilder extends DiscoveryItemBuilder {

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean showDivider) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(type);
        DiscoveryCoursePackageItem discoveryCoursePackageItem = new DiscoveryCoursePackageItem();
        // Reads boutique straight off itemData with no null check, so itemData must not be null
        // here.
        discoveryCoursePackageItem.setDiscoveryCoursePackage(itemData.getBoutique());
        bindBaseEntity(discoveryCoursePackageItem, showTopLine, showBottomLine, showDivider);
        discoveryModel.setDiscoveryItem(discoveryCoursePackageItem);
        return discoveryModel;
    }

    /**
     * Overrides the inherited header type with a fixed 12.
     */
    @Override
    public int getHeaderType() {
        return 12;
    }

    /**
     * Returns 16 whatever hasLastCategory is.
     */
    @Override
    public int getTitleSpacing(boolean hasLastCategory) {
        return 16;
    }
}
