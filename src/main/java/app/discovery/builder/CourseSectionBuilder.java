/*
 * Builds the same course content row as CourseBuilder, but its boundary list is only that row,
 * with no header or footer boundaries. The full, footerless and simple lists still come from the
 * base class with its default spacing hooks.
 */
package app.discovery.builder;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCourseItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

public class CourseSectionBuilder extends DiscoveryItemBuilder {

    CourseSectionBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoveryCourseItem discoveryItem = new DiscoveryCourseItem();
        // Binding has to come first, because the following call reads pageId and cardId back from
        // the item.
        bindCourseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
        BaseCourseItemEntity.buildDiscoveryEntity(discoveryItem, sourceData, discoveryItem.getPageId(), discoveryItem.getCardId());
        discoveryModel.setDiscoveryItem(discoveryItem);
        return discoveryModel;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildBoundaryList(DiscoveryItemData data, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        List<DiscoveryModel> items = new ArrayList<>();
        // One row only, so callers get no boundary rows from this path.
        items.add(buildModel(data, sameToLast, sameToNext, isMainPageCard));
        return items;
    }
}
