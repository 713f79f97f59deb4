/*
 * Section variant of TitleBuilder whose four list methods return only the title row, with no
 * leading boundary, divider-top or footer rows; nextType is ignored. The footerless list also
 * flags the title item as a middle title, and it is the only path here that does so.
 */
package app.discovery.builder;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTitleItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

public class TitleSectionBuilder extends TitleBuilder {

    @NonNull
    @Override
    public List<DiscoveryModel> buildFullList(DiscoveryItemData sourceData, int nextType, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        List<DiscoveryModel> items = new ArrayList<>();
        // One row; unlike TitleBuilder, no divider-top row precedes it.
        items.add(buildModel(sourceData, sameToLast, sameToNext, isMainPageCard));
        return items;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildListWithoutFooter(DiscoveryItemData sourceData, int nextType, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        List<DiscoveryModel> items = new ArrayList<>();
        DiscoveryModel discoveryModel = buildModel(sourceData, sameToLast, sameToNext, isMainPageCard);
        // Only a non-null result is cast to DiscoveryTitleItem and flagged; the other three list
        // methods leave the middle-title flag untouched.
        if (discoveryModel.getData(130) != null) {
            ((DiscoveryTitleItem) discoveryModel.getData(130)).setMiddleTitle(true);
        }
        items.add(discoveryModel);
        return items;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildBoundaryList(DiscoveryItemData data, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        List<DiscoveryModel> items = new ArrayList<>();
        // Bare title row, with no header or footer boundaries.
        items.add(buildModel(data, sameToLast, sameToNext, isMainPageCard));
        return items;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildSimpleList(DiscoveryItemData data, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        List<DiscoveryModel> items = new ArrayList<>();
        // The same single row as the boundary list.
        items.add(buildModel(data, sameToLast, sameToNext, isMainPageCard));
        return items;
    }
}
