/*
 * Turns one discovery data record into a row that carries both the record's course_appraise entry
 * and its course_appraise_list. The row is typed by setType and filled with the shared page
 * context. Only buildFramedModels is changed; the titled and top-framed build methods still add
 * the base boundaries.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryRallaLorItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

public class RallaLorBuilder extends BaseDiscoveryBuilder {

    /**
     * The record is read without a null check, so it must be non-null.
     */
    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData discoveryItemData, boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        DiscoveryRallaLorItem discoveryRallaLorItem = new DiscoveryRallaLorItem();
        discoveryRallaLorItem.setRallaLor(discoveryItemData.getCourse_appraise());
        discoveryRallaLorItem.setRallaLorList(discoveryItemData.getCourse_appraise_list());
        fillEntity(discoveryRallaLorItem, isSameToLast, isSameToNext, isHomePage);
        discoveryModel.setDiscoveryItem(discoveryRallaLorItem);
        return discoveryModel;
    }

    /**
     * Returns the content row alone, with no head or bottom boundary, so a framed request for this
     * card yields a one-element list.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModels(DiscoveryItemData discoveryItemData
            , boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        List<DiscoveryModel> list = new ArrayList<>();
        list.add(buildItem(discoveryItemData, isSameToLast, isSameToNext, isHomePage));
        return list;
    }
}
