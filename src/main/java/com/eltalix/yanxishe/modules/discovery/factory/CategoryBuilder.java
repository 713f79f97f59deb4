/*
 * Builds a category row with the fixed model type 121. It replaces every base framing method so
 * that leading and closing boundaries are always 12 high, and it never consults the title type,
 * the divider hook or the padding hooks. buildItem accepts a null record and returns a model with
 * no item.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCategoryItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 分类列表
 */
public class CategoryBuilder extends BaseDiscoveryBuilder {
    CategoryBuilder() {
    }

    /**
     * Height used for both the leading and the closing boundaries, in place of the base padding
     * hooks.
     */
    private static final int RADIUS = 12;

    /**
     * The type set through setType is ignored; every model built here has type 121.
     */
    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData discoveryItemData, boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(121);
        if (discoveryItemData != null) {
            DiscoveryCategoryItem discoveryCategoryItem = new DiscoveryCategoryItem();
            fillEntity(discoveryCategoryItem, isSameToLast, isSameToNext, isHomePage);
            discoveryCategoryItem.setDiscoveryCategory(discoveryItemData.getCategory());
            discoveryModel.setDiscoveryItem(discoveryCategoryItem);
        }
        return discoveryModel;
    }

    /**
     * Unlike the base version, the type argument is unused. Second-title types get the same rows
     * as any other type: a 301 row of height 12 with radius type 5, the item, then a 302 white
     * divider boundary of height 12 with radius type 8.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModelsWithTitle(DiscoveryItemData discoveryItemData
            , int type, boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        List<DiscoveryModel> list = new ArrayList<>();
        list.add(createRadiusBoundary(RADIUS, false, isSameToLast, isSameToNext, isHomePage));
        list.add(buildItem(discoveryItemData, isSameToLast, isSameToNext, isHomePage));
        list.add(createBoundary(RADIUS, true, isSameToLast, isSameToNext, isHomePage));
        return list;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildModelsWithTitle(DiscoveryItemData discoveryItemData, int type
            , boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        List<DiscoveryModel> list = new ArrayList<>();
        list.add(createRadiusBoundary(RADIUS, false, isSameToLast, isSameToNext, isHomePage));
        list.add(buildItem(discoveryItemData, isSameToLast, isSameToNext, isHomePage));
        return list;
    }

    /**
     * Differs from buildFramedModelsWithTitle only in the leading row, which here has radius type
     * 8.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModels(DiscoveryItemData discoveryItemData
            , boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        List<DiscoveryModel> list = new ArrayList<>();
        list.add(createRadiusBoundary(RADIUS, true, isSameToLast, isSameToNext, isHomePage));
        list.add(buildItem(discoveryItemData, isSameToLast, isSameToNext, isHomePage));
        list.add(createBoundary(RADIUS, true, isSameToLast, isSameToNext, isHomePage));
        return list;
    }

    /**
     * Returns the head boundary and the item only, both shaped as in buildFramedModels.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildTopFramedModels(DiscoveryItemData discoveryItemData
            , boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        List<DiscoveryModel> list = new ArrayList<>();
        list.add(createRadiusBoundary(RADIUS, true, isSameToLast, isSameToNext, isHomePage));
        list.add(buildItem(discoveryItemData, isSameToLast, isSameToNext, isHomePage));
        return list;
    }
}
