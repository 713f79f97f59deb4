/*
 * Builds the course-appraise content row from two fields of the record, typed with this.type and
 * stamped with the builder's context. Its boundary list is the bare content row, while the full,
 * footerless and simple lists come from the base class with boundaries.
 */
package app.discovery.builder;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryRallaLorItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

public class RallaLorBuilder extends DiscoveryItemBuilder {
    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoveryRallaLorItem discoveryItem = new DiscoveryRallaLorItem();
        // sourceData must be non-null; both fields are set before the context is bound.
        discoveryItem.setRallaLor(sourceData.getCourse_appraise());
        discoveryItem.setRallaLorList(sourceData.getCourse_appraise_list());
        bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
        discoveryModel.setDiscoveryItem(discoveryItem);
        return discoveryModel;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildBoundaryList(DiscoveryItemData data, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        List<DiscoveryModel> items = new ArrayList<>();
        // No header or footer boundary rows on this path, unlike the base buildBoundaryList.
        items.add(buildModel(data, sameToLast, sameToNext, isMainPageCard));
        return items;
    }
}
