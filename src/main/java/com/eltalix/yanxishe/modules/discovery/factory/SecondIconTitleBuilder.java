/*
 * Adapts SecondTitleBuilder so that each list method returns exactly one row, the title row from
 * the inherited buildItem, with no boundary rows. Only buildModelsWithTitle adds a step: it marks
 * the title as a middle title when the model holds a title item.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTitleItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description:
 * <p>
 * 二级页标题模块
 * </p>
 */
public class SecondIconTitleBuilder extends SecondTitleBuilder {
    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModelsWithTitle(DiscoveryItemData itemData, int size, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        List<DiscoveryModel> result = new ArrayList<>();

        // The size argument is not read, so the result is the same for any size.
        result.add(buildItem(itemData, topFavor, bottomFavor, showDivider));

        return result;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildModelsWithTitle(DiscoveryItemData itemData, int size, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        List<DiscoveryModel> result = new ArrayList<>();

        DiscoveryModel model = buildItem(itemData, topFavor, bottomFavor, showDivider);
        // The inherited buildItem leaves the model without an item when itemData is null, so the
        // lookup with 130 is checked for null before the cast. setMiddleTitle(true) is applied
        // only when that check passes.
        if (model.getData(130) != null) {
            ((DiscoveryTitleItem) model.getData(130)).setMiddleTitle(true);
        }

        result.add(model);

        return result;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModels(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        List<DiscoveryModel> result = new ArrayList<>();

        result.add(buildItem(itemData, topFavor, bottomFavor, showDivider));

        return result;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildTopFramedModels(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        List<DiscoveryModel> result = new ArrayList<>();

        result.add(buildItem(itemData, topFavor, bottomFavor, showDivider));

        return result;
    }
}
