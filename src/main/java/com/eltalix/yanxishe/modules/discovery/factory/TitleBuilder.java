/*
 * Builds common title rows. buildItem copies itemData's title info into a DiscoveryTitleItem, and
 * all four list methods return that single row with no boundary rows. The frame flags reach only
 * fillEntity through buildItem, and size is never read, so every layout gives the same one-row
 * list for the same input.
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
 * 公共标题模块
 * </p>
 */
public class TitleBuilder extends BaseDiscoveryBuilder {
    TitleBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);

        // A null itemData gives a model that has only its type and no title item. The list methods
        // then still return a one-element list.
        if (itemData != null) {
            DiscoveryTitleItem item = new DiscoveryTitleItem();
            fillEntity(item, topFavor, bottomFavor, showDivider);
            item.setDiscoveryTitle(itemData.getTitle_info());
            model.setDiscoveryItem(item);
        }

        return model;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModelsWithTitle(DiscoveryItemData itemData, int size, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        List<DiscoveryModel> result = new ArrayList<>();

        result.add(buildItem(itemData, topFavor, bottomFavor, showDivider));

        return result;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildModelsWithTitle(DiscoveryItemData itemData, int size, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        // Unlike SecondIconTitleBuilder, no middle-title flag is set here; the row is returned as
        // buildItem made it.
        List<DiscoveryModel> result = new ArrayList<>();

        result.add(buildItem(itemData, topFavor, bottomFavor, showDivider));

        return result;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModels(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        // Framing adds nothing for titles, so this list also holds only the title row.
        List<DiscoveryModel> result = new ArrayList<>();

        result.add(buildItem(itemData, topFavor, bottomFavor, showDivider));

        return result;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildTopFramedModels(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        // The top-framed variant also returns only the title row, with no top boundary.
        List<DiscoveryModel> result = new ArrayList<>();

        result.add(buildItem(itemData, topFavor, bottomFavor, showDivider));

        return result;
    }
}
