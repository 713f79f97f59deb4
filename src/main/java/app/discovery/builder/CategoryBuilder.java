/*
 * Category builder whose content row always uses TYPE_CATEGORY and whose four list methods replace
 * the base layout with a fixed boundary type of 12. The full and footerless lists open with a
 * square-cornered top boundary; the boundary and simple lists open with a rounded one. The full
 * and boundary lists close with a rounded divider boundary. nextType is ignored, so the base title
 * and second-title choice never applies here.
 */
package app.discovery.builder;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCategoryItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryBuilder extends DiscoveryItemBuilder {

    CategoryBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        // Ignores this.type, so setType has no effect on this builder's content row.
        discoveryModel.setType(DiscoveryModel.TYPE_CATEGORY);
        // Null sourceData yields a typed model with no item attached.
        if (sourceData != null) {
            DiscoveryCategoryItem discoveryItem = new DiscoveryCategoryItem();
            bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
            discoveryItem.setDiscoveryCategory(sourceData.getCategory());
            discoveryModel.setDiscoveryItem(discoveryItem);
        }
        return discoveryModel;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildFullList(DiscoveryItemData sourceData, int nextType, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        List<DiscoveryModel> items = new ArrayList<>();
        // false selects TYPE_RADIUS_DP_0, so the leading row is square-cornered with type 12,
        // whatever getTitleSpacing would return.
        items.add(createRadiusBoundary(12,false ,sameToLast, sameToNext, isMainPageCard));
        items.add(buildModel(sourceData, sameToLast, sameToNext, isMainPageCard));
        // Five-argument overload: the divider is always shown on white with DP_8 corners, giving
        // three rows in all.
        items.add(createDividerBoundary(12,true ,sameToLast, sameToNext, isMainPageCard));
        return items;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildListWithoutFooter(DiscoveryItemData sourceData, int nextType, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        List<DiscoveryModel> items = new ArrayList<>();
        items.add(createRadiusBoundary(12,false ,sameToLast, sameToNext, isMainPageCard));
        items.add(buildModel(sourceData, sameToLast, sameToNext, isMainPageCard));
        return items;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildBoundaryList(DiscoveryItemData data, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        List<DiscoveryModel> items = new ArrayList<>();
        // Same three rows as the full list, except that the top boundary is rounded (DP_8).
        items.add(createRadiusBoundary(12,true ,sameToLast, sameToNext, isMainPageCard));
        items.add(buildModel(data, sameToLast, sameToNext, isMainPageCard));
        items.add(createDividerBoundary(12,true, sameToLast, sameToNext, isMainPageCard));
        return items;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildSimpleList(DiscoveryItemData data, boolean sameToUp, boolean sameToDown, boolean isMainPageCard) {
        List<DiscoveryModel> items = new ArrayList<>();
        // Two rows: a rounded top boundary of type 12 and the content, with no trailing divider.
        items.add(createRadiusBoundary(12,true, sameToUp, sameToDown, isMainPageCard));
        items.add(buildModel(data, sameToUp, sameToDown, isMainPageCard));
        return items;
    }
}
