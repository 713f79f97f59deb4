/*
 * Builds the course content row and tunes the base spacing hooks for courses: header type 6,
 * divider margins of 16 above and 6 below, and title spacing 16.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCourseItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class CourseBuilder extends DiscoveryItemBuilder {

    CourseBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoveryCourseItem discoveryItem = new DiscoveryCourseItem();
        // Must run before the next line, which reads the page and card ids back from the item.
        bindCourseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
        BaseCourseItemEntity.buildDiscoveryEntity(discoveryItem, sourceData, discoveryItem.getPageId(), discoveryItem.getCardId());
        discoveryModel.setDiscoveryItem(discoveryItem);
        return discoveryModel;
    }

    @Override
    public int getHeaderType() {
        // The inherited buildBoundaryList and buildSimpleList use this as their top boundary type
        // instead of the default 12.
        return 6;
    }

    @Override
    public int getDividerTopMargin(boolean sameToLast) {
        return 16;
    }

    @Override
    public int getDividerBottomMargin(boolean sameToNext) {
        // With the top hook at 16, createDividerTop builds every course divider with margins 16
        // and 6.
        return 6;
    }

    @Override
    public int getTitleSpacing(boolean sameToLast) {
        return 16;
    }


}
