/*
 * Turns one discovery item carrying recommend data into a DiscoveryModel and places it between
 * boundary rows for the discovery list. buildItem makes the content row. Each of the four list
 * methods puts a boundary row from createRadiusBoundary before that row, and the two framed
 * variants also add a createBoundary row after it. The three overridden getters supply fixed
 * heights for those boundaries, and the title variants never read their size argument.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryRecommendItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description:
 * <p>
 * 公共推荐模块
 * </p>
 */
public class RecommendBuilder extends BaseDiscoveryBuilder {
    RecommendBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        // The model takes the inherited type field, so every row this builder makes carries that
        // same type.
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);

        DiscoveryRecommendItem item = new DiscoveryRecommendItem();
        // fillEntity runs before the recommend payload is set, and itemData must not be null
        // because getRecommend is called on it without a check.
        fillEntity(item, topFavor, bottomFavor, showDivider);
        item.setDiscoveryRecommend(itemData.getRecommend());

        model.setDiscoveryItem(item);

        return model;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModelsWithTitle(DiscoveryItemData itemData, int size, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        List<DiscoveryModel> result = new ArrayList<>();

        // The rows are a top boundary of height 9, the item, and a bottom boundary of height 9;
        // the second argument false is the only difference from buildFramedModels, which passes
        // true.
        result.add(createRadiusBoundary(getTopPadding(), false, topFavor, bottomFavor, showDivider));
        result.add(buildItem(itemData, topFavor, bottomFavor, showDivider));
        result.add(createBoundary(getBottomPadding(), true, topFavor, bottomFavor, showDivider));

        return result;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildModelsWithTitle(DiscoveryItemData itemData, int size, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        List<DiscoveryModel> result = new ArrayList<>();

        // Only two rows are returned, a boundary of height 7 and then the item, with no bottom
        // boundary; topFavor does not change the height here.
        result.add(createRadiusBoundary(getBoundaryTopHeight(topFavor), false, topFavor, bottomFavor, showDivider));
        result.add(buildItem(itemData, topFavor, bottomFavor, showDivider));

        return result;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModels(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        List<DiscoveryModel> result = new ArrayList<>();

        result.add(createRadiusBoundary(getTopPadding(), true, topFavor, bottomFavor, showDivider));
        result.add(buildItem(itemData, topFavor, bottomFavor, showDivider));
        result.add(createBoundary(getBottomPadding(), true, topFavor, bottomFavor, showDivider));

        return result;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildTopFramedModels(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        List<DiscoveryModel> result = new ArrayList<>();

        // The rows match buildModelsWithTitle except that the boundary's second argument is true.
        result.add(createRadiusBoundary(getBoundaryTopHeight(topFavor), true, topFavor, bottomFavor, showDivider));
        result.add(buildItem(itemData, topFavor, bottomFavor, showDivider));

        return result;
    }

    /**
     * The heights are fixed: 9 for bottom and top padding, and 7 for the top boundary whatever
     * topFavor is.
     */
    @Override
    public int getBottomPadding() {
        return 9;
    }

    @Override
    public int getTopPadding() {
        return 9;
    }

    @Override
    public int getBoundaryTopHeight(boolean topFavor) {
        return 7;
    }
}
