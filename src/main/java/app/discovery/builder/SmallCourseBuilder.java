/*
 * Builds the small-course content row from the record, typed with this.type and stamped with the
 * builder's context; the class has an implicit public constructor.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoverySmallCourseItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class SmallCourseBuilder extends DiscoveryItemBuilder {

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoverySmallCourseItem discoveryItem = new DiscoverySmallCourseItem();
        discoveryItem.setDiscoverySmallCourse(sourceData.getSlr_course());
        bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
        discoveryModel.setDiscoveryItem(discoveryItem);
        return discoveryModel;
    }

    @Override
    public int getHeaderType() {
        // Fixes the rounded top boundary type at 12 for buildBoundaryList and buildSimpleList.
        return 12;
    }

    @Override
    public int getTitleSpacing(boolean sameToLast) {
        // Fixes the leading boundary type at 16 in the full and footerless lists when nextType is
        // neither a second title nor a title type.
        return 16;
    }
}
